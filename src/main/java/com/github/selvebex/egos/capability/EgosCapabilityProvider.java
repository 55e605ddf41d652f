/*
 * Exposes a single capability instance for whatever it is attached to, and stores that instance's
 * state in the owner's saved data by handing serialization straight to the instance.
 */
package com.github.selvebex.egos.capability;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;

/**
 * Hands out one capability instance and saves and loads it with its owner.
 */
public class EgosCapabilityProvider<C extends INBTSerializable<CompoundTag>> implements ICapabilitySerializable<CompoundTag> {
    private final Capability<C> capability;
    private final C instance;

    public EgosCapabilityProvider(Capability<C> capability, C instance) {
        this.capability = capability;
        this.instance = instance;
    }

    @Override
    public <T> @NotNull LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // Identity check: only the exact capability given to the constructor matches. Any other
        // gets an empty optional, and every match wraps the same instance.
        return cap == capability ? LazyOptional.of(() -> instance).cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        return instance.serializeNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        instance.deserializeNBT(tag);
    }
}
