// Stand-in for Tensura's damage source: damage dealt through a skill.
package com.github.manasmods.tensura.util.damage;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;

import javax.annotation.Nullable;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

public class TensuraDamageSource extends DamageSource {
    @Nullable
    private final ManasSkillInstance skill;

    public TensuraDamageSource(String msgId, @Nullable Entity entity, @Nullable ManasSkillInstance skill) {
        super(msgId, entity);
        this.skill = skill;
    }

    @Nullable
    public ManasSkillInstance getSkill() { return skill; }
}
