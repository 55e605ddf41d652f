// Stand-in for Tensura's SkillUtils: what an entity has, and the mastery and learn points a use earns.
package com.github.manasmods.tensura.ability;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class SkillUtils {
    public static boolean hasSkill(Entity entity, ManasSkill skill) {
        return SkillAPI.getSkillsFrom(entity).getSkill(skill).isPresent();
    }

    public static boolean isSkillMastered(LivingEntity entity, ManasSkill skill) {
        return SkillAPI.getSkillsFrom(entity).getSkill(skill).map(instance -> instance.isMastered(entity)).orElse(false);
    }

    /** A use earns one mastery point until the skill is mastered. */
    public static int getBonusMasteryPoint(ManasSkillInstance instance, LivingEntity entity) {
        return instance.isMastered(entity) ? 0 : 1;
    }

    /** A use earns one learn point, two in a mode. */
    public static int getEarningLearnPoint(ManasSkillInstance instance, LivingEntity entity, boolean isMode) {
        return isMode ? 2 : 1;
    }
}
