/*
 * Holds two per-player boolean flags in a compound tag: one read through isInfluenced and saved as
 * "fae", and a fated flag. Instances are attached to players by the skill capability's attach
 * handler. The static helpers isFae and isFated look the capability up and answer false when it is
 * absent. isFated also answers false for any entity that is not a player.
 */
package com.github.selvebex.egos.capability.race;

import com.github.manasmods.tensura.handler.CapabilityHandler;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;

public class EgosPlayerCapability implements IEgosPlayerCapability {
    public static final Capability<IEgosPlayerCapability> CAPABILITY = CapabilityManager.get(new CapabilityToken<>() {});
    /**
     * Backs isInfluenced and setInfluenced, and is saved under the "fae" key.
     */
    private boolean fae;
    private boolean fated;

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128379_("fae", this.fae);
        tag.m_128379_("fated", this.fated);
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        // A key absent from the tag reads as false, so loading a tag that lacks either flag clears
        // it.
        this.fae = tag.m_128471_("fae");
        this.fated = tag.m_128471_("fated");
    }


    @Override
    public void setInfluenced(boolean set) {
        this.fae = set;
    }

    @Override
    public boolean isFated() {
        return fated;
    }

    @Override
    public void setFated(boolean fated) {
        this.fated = fated;
    }

    @Override
    public boolean isInfluenced() {
        return fae;
    }

    public static boolean isFae(Player player) {
        IEgosPlayerCapability capability = CapabilityHandler.getCapability(player, CAPABILITY);
        return capability == null ? false : capability.isInfluenced();
    }

    public static boolean isFated(LivingEntity entity) {
        if (entity instanceof Player player){
            IEgosPlayerCapability capability = CapabilityHandler.getCapability(player, CAPABILITY);
            return capability == null ? false : capability.isFated();
        }
        return false;
    }

    @NotNull
    public static LazyOptional<IEgosPlayerCapability> getFrom(Player player) {
        return player.getCapability(CAPABILITY);
    }
}
