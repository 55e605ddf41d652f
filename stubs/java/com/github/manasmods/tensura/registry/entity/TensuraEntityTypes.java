// Stand-in for Tensura's entity type registry: the clone.
package com.github.manasmods.tensura.registry.entity;

import com.github.manasmods.tensura.entity.human.CloneEntity;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public class TensuraEntityTypes {
    private static final EntityType<CloneEntity> CLONE = new EntityType<>(new ResourceLocation("tensura", "clone"));
    /**
     * A fixed supplier here; Tensura's is a registry object.
     */
    public static final Supplier<EntityType<CloneEntity>> CLONE_DEFAULT = () -> CLONE;
}
