/*
 * Tracks per-player reincarnation state: a flag plus two optional owner UUIDs, a cycle owner and a
 * final owner. Its attach handler is where players receive both this capability and the race flags
 * from EgosPlayerCapability, each with its own provider and fresh instance. Saving writes an owner
 * only when it is set, and loading treats an absent key as null, so an unset owner stays null
 * across a save and load.
 */
package com.github.selvebex.egos.capability.skills;

import com.github.selvebex.egos.capability.EgosCapabilityProvider;
import com.github.selvebex.egos.capability.race.EgosPlayerCapability;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "tregos", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EgosSkillCapability implements IEgosSkillCapability {
    public static final Capability<IEgosSkillCapability> CAPABILITY = CapabilityManager.get(new CapabilityToken<>() {
    });
    /**
     * Null means no owner; both owners start as null and stay so until a setter or a loaded tag
     * supplies a value.
     */
    private UUID cycleOwner = null;
    private UUID finalOwner = null;

    private boolean inReincarnation = false;

    /**
     * Every player carries its race flags and its skill owners.
     */
    @SubscribeEvent
    public static void attach(AttachCapabilitiesEvent<Entity> event) {
        // Only players get these two capabilities, under the ids tregos:race and tregos:skills;
        // other entities carry neither.
        if (event.getObject() instanceof Player) {
            event.addCapability(new ResourceLocation("tregos", "race"), new EgosCapabilityProvider<>(EgosPlayerCapability.CAPABILITY, new EgosPlayerCapability()));
            event.addCapability(new ResourceLocation("tregos", "skills"), new EgosCapabilityProvider<>(CAPABILITY, new EgosSkillCapability()));
        }
    }

    @Override
    public boolean isInReincarnation() {
        return this.inReincarnation;
    }

    @Override
    public void setInReincarnation(boolean reincarnation) {
        this.inReincarnation = reincarnation;
    }

    /**
     * Saves the reincarnation flag, and each owner only when it is set.
     */
    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128379_("inReincarnation", this.inReincarnation);
        // Skipping null owners keeps the tag free of keys for them, which is what deserializeNBT
        // checks for.
        if (this.cycleOwner != null) tag.m_128362_("cycleOwner", this.cycleOwner);
        if (this.finalOwner != null) tag.m_128362_("finalOwner", this.finalOwner);
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        this.inReincarnation = tag.m_128471_("inReincarnation");
        // Each owner is read only when its key is present and otherwise set to null, so an owner
        // held before loading is not kept.
        this.cycleOwner = tag.m_128441_("cycleOwner") ? tag.m_128342_("cycleOwner") : null;
        this.finalOwner = tag.m_128441_("finalOwner") ? tag.m_128342_("finalOwner") : null;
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
