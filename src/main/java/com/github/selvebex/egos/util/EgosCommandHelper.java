/*
 * Command-side helpers that swap one skill for another on a player. Both swap methods learn the
 * new skill first and only then forget the old one, so a refused learn leaves the player
 * unchanged. craftSkill also charges the new skill's obtaining EP cost against base magicule and
 * syncs the capability. optimizeSkill marks the new instance NoMagiculeCost and charges nothing.
 */
package com.github.selvebex.egos.util;

import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.capability.SkillStorage;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;

import java.util.Objects;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class EgosCommandHelper {
    public static boolean modifiable(Player entity, ResourceLocation skillResource){
        // Objects.requireNonNull throws when the registry lookup yields null instead of passing
        // null to isSkillMastered.
        return SkillUtils.isSkillMastered(entity, Objects.requireNonNull(SkillAPI.getSkillRegistry().getValue(skillResource)));
    }
    public static void craftSkill(CommandSourceStack source, Player player, Skill skillToDelete, Skill skillToAdd, String message){
        // If the player already has skillToAdd, the call does nothing: nothing is forgotten,
        // charged or reported.
        if(!SkillUtils.hasSkill(player,skillToAdd)){
            TensuraSkillInstance instance = new TensuraSkillInstance(skillToAdd);
            instance.getOrCreateTag().m_128379_("NoMagiculeCost", false);
            if(SkillAPI.getSkillsFrom(player).learnSkill(instance)){
                SkillStorage storage = SkillAPI.getSkillsFrom(player);
                if(storage.getSkill(skillToDelete).isPresent()){
                    storage.forgetSkill(skillToDelete);
                }
                // The cost is taken even when skillToDelete was absent; for example, a cost of
                // 5000 on a base of 20000 leaves 15000.
                double cost = skillToAdd.getObtainingEpCost();
                TensuraPlayerCapability.getFrom(player).ifPresent(playerCapability -> {
                    playerCapability.setBaseMagicule(playerCapability.getBaseMagicule() - cost, player);
                });
                TensuraPlayerCapability.sync(player);
                source.m_81354_(Component.m_237115_("§3Congrats! " + message),false);
            }
        }
    }
    public static void optimizeSkill(CommandSourceStack source, Player player, Skill skillToDelete, Skill skillToAdd, String message){
        if (!SkillUtils.hasSkill(player,skillToAdd)){
            TensuraSkillInstance instance = new TensuraSkillInstance(skillToAdd);
            // Set to true here, unlike the false in craftSkill, and this path deducts no magicule.
            instance.getOrCreateTag().m_128379_("NoMagiculeCost", true);
            if (SkillAPI.getSkillsFrom(player).learnSkill(instance)) {
                SkillStorage storage = SkillAPI.getSkillsFrom(player);
                if (storage.getSkill(skillToDelete).isPresent()){
                    storage.forgetSkill(skillToDelete);
                }
                source.m_81354_(Component.m_237115_("§3Congrats! " + message),false);
            }
        }
    }
}
