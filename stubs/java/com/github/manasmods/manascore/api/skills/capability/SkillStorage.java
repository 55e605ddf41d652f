// Stand-in for ManasCore's SkillStorage: the skills one entity has learned. Learning posts
// UnlockSkillEvent, which can refuse it.
package com.github.manasmods.manascore.api.skills.capability;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.event.UnlockSkillEvent;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;

public class SkillStorage {
    private final Entity owner;
    private final Map<ManasSkill, ManasSkillInstance> skills = new LinkedHashMap<>();

    public SkillStorage(Entity owner) {
        this.owner = owner;
    }

    public Collection<ManasSkillInstance> getLearnedSkills() { return skills.values(); }

    public Optional<ManasSkillInstance> getSkill(ManasSkill skill) { return Optional.ofNullable(skills.get(skill)); }

    public boolean learnSkill(ManasSkillInstance instance) {
        if (skills.containsKey(instance.getSkill())) return false;
        if (MinecraftForge.EVENT_BUS.post(new UnlockSkillEvent(instance, owner))) return false;
        skills.put(instance.getSkill(), instance);
        return true;
    }

    public void forgetSkill(ManasSkill skill) { skills.remove(skill); }

    /** Sends the changes to the client; there is none here. */
    public void syncChanges() {
    }
}
