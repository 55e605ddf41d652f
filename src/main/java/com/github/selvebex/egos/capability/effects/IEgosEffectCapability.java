/*
 * Contract for per-entity effect state: paired getters and setters for spin age, soul-severance
 * amount and removal seconds, persisted as a compound tag.
 */
package com.github.selvebex.egos.capability.effects;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.util.INBTSerializable;

public interface IEgosEffectCapability extends INBTSerializable<CompoundTag> {
    double getSpinAge();
    void setSpinAge(double spinAge);
    double getSoulSeveranceAmount();
    void setSoulSeveranceAmount(double severanceAmount);
    int getSoulSeveranceRemoveSec();
    void setSoulSeveranceRemoveSec(int sec);
}
