package com.github.selvebex.egos.capability.skills;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "tregos", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EgosSkillCapability implements IEgosSkillCapability {
    public static final Capability<IEgosSkillCapability> CAPABILITY = CapabilityManager.get(new CapabilityToken<>() {
    });
    /**
     * Both owners start null, meaning unset; getters return null until a setter is called.
     */
    private UUID cycleOwner = null;
    private UUID finalOwner = null;

    private boolean inReincarnation = false;

    @Override
    public boolean isInReincarnation() {
        return this.inReincarnation;
    }

    @Override
    public void setInReincarnation(boolean reincarnation) {
        this.inReincarnation = reincarnation;
    }

    /**
     * Returns an empty tag: owners and the reincarnation flag are not saved, so a new instance
     * restored from saved data starts with null owners and false.
     */
    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        // Nothing is persisted for this capability
    }

    @Override
    public UUID getCycleOwner() {
        return this.cycleOwner;
    }

    @Override
    public UUID getFinalOwner() {
        return this.finalOwner;
    }

    @Override
    public void setCycleOwner(UUID cycleOwner) {
        this.cycleOwner = cycleOwner;
    }

    @Override
    public void setFinalOwner(UUID finalOwner) {
        this.finalOwner = finalOwner;
    }
}
