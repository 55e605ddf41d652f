/*
 * Contract for two per-player boolean flags, influenced and fated, persisted as a compound tag.
 */
package com.github.selvebex.egos.capability.race;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.util.INBTSerializable;

public interface IEgosPlayerCapability extends INBTSerializable<CompoundTag> {
    boolean isInfluenced();
    void setInfluenced(boolean set);

    boolean isFated();

    void setFated(boolean fated);
}
