// Stand-in for ManasCore's ManasSkillInstance: one entity's copy of a skill, with its tag,
// cooldown, mastery and removal time (-1: never removed).
package com.github.manasmods.manascore.api.skills;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;

public class ManasSkillInstance implements Cloneable {
    private final ManasSkill skill;
    private CompoundTag tag;
    private int coolDown;
    private int mastery;
    private int removeTime = -1;
    private boolean dirty;

    public ManasSkillInstance(ManasSkill skill) {
        this.skill = skill;
    }

    public ManasSkill getSkill() { return skill; }

    public CompoundTag getOrCreateTag() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public void markDirty() { dirty = true; }
    public boolean isDirty() { return dirty; }

    public int getCoolDown() { return coolDown; }
    public void setCoolDown(int coolDown) { this.coolDown = coolDown; }
    public boolean onCoolDown() { return coolDown > 0; }

    public int getMastery() { return mastery; }
    public void setMastery(int mastery) { this.mastery = mastery; }
    public boolean isMastered(LivingEntity entity) { return mastery >= skill.getMaxMastery(); }

    public int getRemoveTime() { return removeTime; }
    public void setRemoveTime(int removeTime) { this.removeTime = removeTime; }
    public boolean isTemporarySkill() { return removeTime != -1; }

    public boolean canIgnoreCoolDown(LivingEntity entity) { return skill.canIgnoreCoolDown(this, entity); }

    public ManasSkillInstance clone() {
        try {
            ManasSkillInstance copy = (ManasSkillInstance) super.clone();
            copy.tag = tag == null ? null : tag.m_6426_();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
