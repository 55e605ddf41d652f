// Stand-in for Tensura's CloneEntity: a body that copies another entity's equipment, skills and state.
package com.github.manasmods.tensura.entity.human;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class CloneEntity extends Mob {
    public int life;
    public boolean immobile;
    @Nullable
    public ManasSkill skill;

    public enum CopySkill { NONE, ALL }

    public CloneEntity(EntityType<? extends CloneEntity> type, Level level) {
        super(type, level);
    }

    public void setLife(int life) { this.life = life; }
    public void setSkill(ManasSkill skill) { this.skill = skill; }
    public void setImmobile(boolean immobile) { this.immobile = immobile; }

    public void copyEquipments(LivingEntity entity) {
        for (EquipmentSlot slot : EquipmentSlot.values()) m_8061_(slot, entity.m_6844_(slot));
    }

    /**
     * Only skills are copied here, each as a clone, with mastery reset unless copyMastery is set;
     * Tensura's also copies the entity's stats.
     */
    public void copyStatsAndSkills(LivingEntity entity, CopySkill copySkill, boolean copyMastery) {
        if (copySkill == CopySkill.NONE) return;
        for (ManasSkillInstance instance : SkillAPI.getSkillsFrom(entity).getLearnedSkills()) {
            ManasSkillInstance copy = instance.clone();
            if (!copyMastery) copy.setMastery(0);
            SkillAPI.getSkillsFrom(this).learnSkill(copy);
        }
    }

    /** Effects are not modelled here. */
    public static void copyEffects(LivingEntity from, LivingEntity to) {
    }
}
