/*
 * Contract for per-player reincarnation state: a flag and two nullable owner UUIDs, cycle and
 * final, where null means unset and passing null to a setter clears that owner; persisted as a
 * compound tag.
 */
package com.github.selvebex.egos.capability.skills;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.util.INBTSerializable;

public interface IEgosSkillCapability extends INBTSerializable<CompoundTag> {
    boolean isInReincarnation();
    void setInReincarnation(boolean reincarnation);

    @Nullable
    UUID getCycleOwner();
    void setCycleOwner(@Nullable UUID cycleOwner);

    @Nullable
    UUID getFinalOwner();
    void setFinalOwner(@Nullable UUID finalOwner);

}
