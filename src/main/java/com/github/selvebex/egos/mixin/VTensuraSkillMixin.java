/*
 * Mixin into Skill that denies interaction with a skill once its tag has takenOver set, while
 * Magic and Battlewill skills keep whatever the original method decided.
 */
package com.github.selvebex.egos.mixin;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.battlewill.Battlewill;
import com.github.manasmods.tensura.ability.magic.Magic;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = Skill.class,priority = 917)
public class VTensuraSkillMixin {
    @ModifyReturnValue(method = "canInteractSkill",at = @At(value = "RETURN"),remap = false)
    public boolean canInteractEgoSkill(boolean original, ManasSkillInstance skillInstance, LivingEntity living) {
        // takenOver can only turn an allowed result into false and never grants interaction the
        // original refused.
        if (skillInstance.getSkill() instanceof Magic || skillInstance.getSkill() instanceof Battlewill) {
            return original;
        } else return !skillInstance.getOrCreateTag().m_128471_("takenOver") && original;
    }
}
