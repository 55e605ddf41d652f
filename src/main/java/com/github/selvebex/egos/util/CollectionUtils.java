/*
 * Static helpers that check a holder's skill personalities, test skill ids against config lists,
 * and read ego data from a skill's tag; capable and isPassiveRequired are used by the ego tick
 * handler.
 */
package com.github.selvebex.egos.util;

import com.github.selvebex.egos.config.EgosConfig;
import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.capability.SkillStorage;
import com.github.manasmods.tensura.ability.battlewill.Battlewill;
import com.github.manasmods.tensura.ability.magic.Magic;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class CollectionUtils {
    /**
     * Returns true at the first learned skill with personality 1; the three has*Skill methods
     * differ only in the code they match (1, 2, 0), and each returns false for a holder with no
     * learned skills.
     */
    public static boolean hasEvilSkill(LivingEntity entity) {
        SkillStorage storage = SkillAPI.getSkillsFrom(entity);
        for (ManasSkillInstance skills : storage.getLearnedSkills()){
            if (ManasUtils.getPersonality(skills) == 1)
                return true;
        }
        return false;
    }
    public static boolean hasGoodSkill(LivingEntity entity) {
        SkillStorage storage = SkillAPI.getSkillsFrom(entity);
        for (ManasSkillInstance skills : storage.getLearnedSkills()){
            if (ManasUtils.getPersonality(skills) == 2)
                return true;
        }
        return false;
    }
    public static boolean hasNeutralSkill(LivingEntity entity) {
        SkillStorage storage = SkillAPI.getSkillsFrom(entity);
        for (ManasSkillInstance skills : storage.getLearnedSkills()){
            if (ManasUtils.getPersonality(skills) == 0)
                return true;
        }
        return false;
    }
    public static boolean isSkillBound(ManasSkill skill){
        // The boundSkills strings are parsed into ResourceLocations again on every call, then
        // compared with the skill's registry name.
        List<ResourceLocation> bound = EgosConfig.INSTANCE.skillsConfig.boundSkills.get().stream().map(ResourceLocation::new).collect(Collectors.toList());
        return bound.contains(skill.getRegistryName());
    }
    public static ManasSkill getLocation(ResourceLocation location){
        return SkillAPI.getSkillRegistry().getValue(location);
    }
    public static String getName(ManasSkillInstance instance){
        CompoundTag tag = instance.getOrCreateTag();
        return tag.m_128423_("name").m_7916_();
    }
    /**
     * Rejects Battlewill and Magic skills; egoOnTick filters on it, so only other skills take part
     * in the tick logic.
     */
    public static boolean capable(ManasSkillInstance instance){
        return(!(instance.getSkill() instanceof Battlewill) && !(instance.getSkill() instanceof Magic));
    }

    public static boolean isPassiveRequired(ManasSkill skill) {
        // A skill with no registry name is never passive-required; otherwise its id string must
        // match an entry in passiveRequiredSkills exactly.
        if (skill.getRegistryName() != null) {
            return EgosConfig.INSTANCE.skillsConfig.passiveRequiredSkills.get().contains(skill.getRegistryName().toString());
        }
        return false;
    }
}
