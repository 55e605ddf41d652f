// Stand-in for Tensura's Skill: a skill of a kind, with the EP it costs to obtain.
package com.github.manasmods.tensura.ability.skill;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;

import net.minecraft.world.entity.LivingEntity;

public class Skill extends ManasSkill {
    private final SkillType type;
    private final double obtainingEpCost;

    public enum SkillType { COMMON, EXTRA, UNIQUE, ULTIMATE }

    public Skill(String name, SkillType type, double obtainingEpCost) {
        super(name);
        this.type = type;
        this.obtainingEpCost = obtainingEpCost;
    }

    public SkillType getType() { return type; }
    public double getObtainingEpCost() { return obtainingEpCost; }

    /** Whether the skill is being held down; the skills here are pressed, not held. */
    public boolean isHeld(LivingEntity entity) { return false; }

    /** A living user can use its skill. */
    public boolean canInteractSkill(ManasSkillInstance instance, LivingEntity living) {
        return living.m_21223_() > 0.0F;
    }
}
