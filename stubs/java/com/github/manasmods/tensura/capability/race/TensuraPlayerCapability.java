// Stand-in for Tensura's player capability, kept per player.
package com.github.manasmods.tensura.capability.race;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.util.LazyOptional;

public class TensuraPlayerCapability implements ITensuraPlayerCapability {
    private static final Map<Player, TensuraPlayerCapability> CAPABILITIES = new WeakHashMap<>();
    private double baseMagicule;
    private boolean spiritualForm;

    public static synchronized LazyOptional<ITensuraPlayerCapability> getFrom(Player player) {
        // Every player gets one here, made on first call; Tensura's reads the capability attached
        // to the player, which may be absent.
        TensuraPlayerCapability capability = CAPABILITIES.computeIfAbsent(player, p -> new TensuraPlayerCapability());
        return LazyOptional.of(() -> capability);
    }

    /** Sends the capability to the client; there is none here. */
    public static void sync(Player player) {
    }

    /**
     * Always human in this stub; Tensura's gives the race held in the player's capability.
     */
    public static ResourceLocation getRace(Player player) { return new ResourceLocation("tensura", "human"); }

    public double getBaseMagicule() { return baseMagicule; }
    public void setBaseMagicule(double baseMagicule, LivingEntity entity) { this.baseMagicule = baseMagicule; }
    public boolean isSpiritualForm() { return spiritualForm; }
    public void setSpiritualForm(boolean spiritualForm) { this.spiritualForm = spiritualForm; }

    /** Spiritual form halves the player's maximum health. */
    public void applyBaseAttributeModifiers(Player player) {
        player.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_).setBaseValue(spiritualForm ? 10.0D : 20.0D);
    }
}
