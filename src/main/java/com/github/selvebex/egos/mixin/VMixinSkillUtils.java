/*
 * Mixin into SkillUtils that doubles two returned point values when the skill's ego is developed
 * and otherwise passes them through unchanged.
 */
package com.github.selvebex.egos.mixin;

import com.github.selvebex.egos.util.ManasUtils;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = SkillUtils.class,priority = 917)
public abstract class VMixinSkillUtils {

    /**
     * For a developed ego, an original bonus of 3 mastery points becomes 6; an undeveloped
     * instance keeps 3.
     */
    @ModifyReturnValue(method = "getBonusMasteryPoint",at = @At(value = "RETURN"),remap = false)
    private static int tregos$modifyBonusMasteryPoint(int original, ManasSkillInstance instance, LivingEntity entity){
        int point = original;
        if (ManasUtils.isDeveloped(instance))
            point *= 2;
        return point;
    }

    /**
     * isMode has no effect on the result; only the development status matters.
     */
    @ModifyReturnValue(method = "getEarningLearnPoint",at = @At(value = "RETURN"),remap = false)
    private static int tregos$modifyEarningLearnPoint(int original, ManasSkillInstance instance, LivingEntity entity, boolean isMode){
        int point = original;
        if (ManasUtils.isDeveloped(instance))
            point *=2;
        return point;
    }
}
