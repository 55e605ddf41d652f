// Stand-in for ManasCore's UnlockSkillEvent: an entity is about to learn a skill.
package com.github.manasmods.manascore.api.skills.event;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

public class UnlockSkillEvent extends Event {
    private final ManasSkillInstance skillInstance;
    private final Entity entity;

    public UnlockSkillEvent(ManasSkillInstance skillInstance, Entity entity) {
        this.skillInstance = skillInstance;
        this.entity = entity;
    }

    public ManasSkillInstance getSkillInstance() { return skillInstance; }
    public Entity getEntity() { return entity; }
}
