// Stand-in for Tensura's CapabilityHandler: an entity's capability, or null.
package com.github.manasmods.tensura.handler;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.capabilities.Capability;

public class CapabilityHandler {
    @Nullable
    public static <T> T getCapability(Entity entity, Capability<T> capability) {
        return entity.getCapability(capability).resolve().orElse(null);
    }
}
