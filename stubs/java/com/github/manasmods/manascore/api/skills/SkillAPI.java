// Stand-in for ManasCore's SkillAPI: the skill registry and each entity's skill storage.
package com.github.manasmods.manascore.api.skills;

import com.github.manasmods.manascore.api.skills.capability.SkillStorage;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.registries.IForgeRegistry;

public class SkillAPI {
    private static final IForgeRegistry<ManasSkill> REGISTRY = new IForgeRegistry<>();
    private static final Map<Entity, SkillStorage> STORAGES = new WeakHashMap<>();

    public static IForgeRegistry<ManasSkill> getSkillRegistry() { return REGISTRY; }

    /**
     * Any entity gets a storage here, made on first request and held in a weak map; ManasCore
     * reads it from the entity's attached capability.
     */
    public static synchronized SkillStorage getSkillsFrom(Entity entity) {
        return STORAGES.computeIfAbsent(entity, SkillStorage::new);
    }

    /** How host content adds a skill. */
    public static <T extends ManasSkill> T register(String id, T skill) {
        skill.registryName = new ResourceLocation(id);
        REGISTRY.register(skill.registryName, skill);
        return skill;
    }
}
