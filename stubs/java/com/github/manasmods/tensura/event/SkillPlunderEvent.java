// Stand-in for Tensura's SkillPlunderEvent: the plunderer took a skill from the target.
package com.github.manasmods.tensura.event;

import com.github.manasmods.manascore.api.skills.ManasSkill;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;

public class SkillPlunderEvent extends Event {
    private final Entity target;
    private final LivingEntity plunderer;
    private final ManasSkill skill;

    public SkillPlunderEvent(Entity target, LivingEntity plunderer, ManasSkill skill) {
        this.target = target;
        this.plunderer = plunderer;
        this.skill = skill;
    }

    public Entity getTarget() { return target; }
    public LivingEntity getPlunderer() { return plunderer; }
    public ManasSkill getSkill() { return skill; }
}
