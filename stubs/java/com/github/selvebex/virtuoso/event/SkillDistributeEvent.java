// Stand-in for the distributing mod's SkillDistributeEvent: a skill instance is handed from one
// entity to another; a listener may replace the instance the target gets.
package com.github.selvebex.virtuoso.event;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;

public class SkillDistributeEvent extends Event {
    private final LivingEntity distributer;
    private final LivingEntity target;
    private ManasSkillInstance skill;

    public SkillDistributeEvent(LivingEntity distributer, LivingEntity target, ManasSkillInstance skill) {
        this.distributer = distributer;
        this.target = target;
        this.skill = skill;
    }

    public LivingEntity getDistributer() { return distributer; }
    public LivingEntity getTarget() { return target; }
    public ManasSkillInstance getSkill() { return skill; }
    public void setSkill(ManasSkillInstance skill) { this.skill = skill; }
}
