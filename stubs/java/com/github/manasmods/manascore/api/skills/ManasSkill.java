// Stand-in for ManasCore's ManasSkill: a skill type with its registry id, display name and maximum
// mastery.
package com.github.manasmods.manascore.api.skills;

import javax.annotation.Nullable;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class ManasSkill {
    private final String name;
    @Nullable
    ResourceLocation registryName;

    public ManasSkill(String name) {
        this.name = name;
    }

    @Nullable
    public ResourceLocation getRegistryName() { return registryName; }

    /**
     * Gives the literal constructor name here; ManasCore builds a translatable component from the
     * registry id.
     */
    public MutableComponent getName() { return Component.m_237113_(name); }

    public int getMaxMastery() { return 100; }

    public boolean canIgnoreCoolDown(ManasSkillInstance instance, LivingEntity entity) { return false; }
}
