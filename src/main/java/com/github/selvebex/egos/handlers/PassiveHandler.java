/*
 * Drives ego behaviour for a player's learned skills from two Forge events. On an incoming attack,
 * the first eligible developed ego may grow friendlier, dodge by cancelling the event, or comment.
 * On passes where m_5776_ is false, developed egos speak, get annoyed or hinder while muted, and
 * undeveloped ones may develop. Both handlers share the "speech" countdown in the skill tag, so an
 * attack comment that sets it to 5 also delays the next timed speech.
 */
package com.github.selvebex.egos.handlers;

import com.github.selvebex.egos.config.EgosConfig;
import com.github.selvebex.egos.util.CollectionUtils;
import com.github.selvebex.egos.util.ManasUtils;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.capability.SkillStorage;
import com.github.manasmods.tensura.ability.battlewill.Battlewill;
import com.github.manasmods.tensura.ability.magic.Magic;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "tregos", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class PassiveHandler {
    /**
     * Battlewill, Magic, blacklisted, taken-over and undeveloped skills are skipped, and every
     * path through the loop body ends in a break, so at most one skill reacts per attack.
     */
    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void onAttackedEgos(LivingAttackEvent event) {
        LivingEntity living = event.getEntity();
        SkillStorage storage = SkillAPI.getSkillsFrom(living);
        List<ManasSkillInstance> learnedSkills = storage.getLearnedSkills().stream().toList();
        if (living instanceof Player player) {
            for (ManasSkillInstance instance : learnedSkills) {
                if (instance.getSkill() instanceof Battlewill||instance.getSkill() instanceof Magic||ManasUtils.isBlacklisted(instance.getSkill()) || instance.getOrCreateTag().m_128471_("takenOver") || !ManasUtils.isDeveloped(instance)) continue;
                // Only the first developed ego reacts to the attack
                if (living.m_217043_().m_188501_() >= 0.7F)
                    ManasUtils.addFriendliness(instance);
                // With attackDodgeChance at 25, a roll of 1 to 25 dodges and 26 to 100 does not;
                // 100 or more dodges every attack, and 0 or less never does.
                int dodgeRoll = player.m_217043_().m_188503_(100) + 1;
                if (dodgeRoll <= EgosConfig.INSTANCE.skillsConfig.attackDodgeChance.get()) {
                    String translatable = "tregos.manas." + ManasUtils.getPersonality(instance) + ".dodge";
                    // Personality 10 stays silent but still dodges.
                    if (ManasUtils.getPersonality(instance) != 10) {
                        player.m_5661_(ManasUtils.appendName(instance, translatable), false);
                    }
                    event.setCanceled(true);
                    break;
                }
                // Only a source whose m_7639_ is a LivingEntity can prompt a comment; while speech
                // is above 0, each such roll counts it down by one instead.
                if (living.m_217043_().m_188501_() >= 0.8F && event.getSource().m_7639_() instanceof LivingEntity){
                    if (instance.getOrCreateTag().m_128451_("speech") == 0) {
                        // With m_21233_ at 20, an m_21223_ of 7 (at least 20/3) picks .attacked
                        // and 6 picks .low.
                        String translatable = (living.m_21223_() >= living.m_21233_() / 3.0F) ? "tregos.manas." + ManasUtils.getPersonality(instance) + ".attacked" : "tregos.manas." + ManasUtils.getPersonality(instance) + ".low";
                        if (ManasUtils.getPersonality(instance) != 10)
                            player.m_5661_(ManasUtils.appendName(instance, translatable), false);
                        instance.getOrCreateTag().m_128405_("speech", 5);
                        break;
                    }
                    instance.getOrCreateTag().m_128405_("speech", instance.getOrCreateTag().m_128451_("speech") - 1);
                }
                // Reached when neither a dodge nor a comment happened, so later skills are never
                // tried.
                break;
            }
        }
    }
    @SubscribeEvent
    public static void egoOnTick(LivingEvent.LivingTickEvent event){
        LivingEntity entity = event.getEntity();
        Level level = entity.m_9236_();
        // Runs only where m_5776_ is false and m_7654_ exists to supply the m_129921_ counter.
        if (!level.m_5776_() && level.m_7654_()!=null){
            // variant (which line of its tier) is 1 to 4 and cooldownLimit is 12 to 15, rolled on
            // every tick for every entity.
            int variant = entity.m_217043_().m_188503_(4) +1;
            int cooldownLimit = entity.m_217043_().m_188503_(4) + 12;
            // Work happens only when m_129921_ is a multiple of 100, so the 600 check below passes
            // on every sixth such pass.
            if(level.m_7654_().m_129921_()%100 == 0 && entity instanceof Player player) {
                List<ManasSkillInstance> learnedSkills = SkillAPI.getSkillsFrom(player).getLearnedSkills().stream().filter(CollectionUtils::capable).toList();
                for (ManasSkillInstance instance : learnedSkills) {
                    if (instance.getOrCreateTag().m_128471_("takenOver"))
                        continue;
                    if (ManasUtils.isDeveloped(instance)) {
                        // An ego developed without a press is finished here, as a press does.
                        if (ManasUtils.getPersonality(instance) == 10)
                            ManasUtils.developEgo(instance, entity);
                        // The countdown is reset to cooldownLimit and then drops by one per pass,
                        // so a limit of 12 gives 12 decrements and speech on the 13th pass.
                        if (instance.getOrCreateTag().m_128451_("speech") == 0){
                            if(!ManasUtils.isMuted(instance)) {
                                ManasUtils.egoSpeak(instance, variant, player);
                                instance.getOrCreateTag().m_128405_("speech", cooldownLimit);
                            }else{
                                ManasUtils.addAnnoyance(instance);
                                instance.getOrCreateTag().m_128405_("speech", cooldownLimit);
                            }
                        }else
                            instance.getOrCreateTag().m_128405_("speech", instance.getOrCreateTag().m_128451_("speech")-1);

                        // Checked on every pass, whatever the countdown, whenever annoyance is a
                        // multiple of 5; hinder is followed by one more addAnnoyance call.
                        if (ManasUtils.isMuted(instance) && ManasUtils.getAnnoyance(instance)%5 == 0){
                            ManasUtils.hinder(instance,entity);
                            ManasUtils.addAnnoyance(instance);
                        }
                    }else
                    if (level.m_7654_().m_129921_()%600 == 0){
                        if (ManasUtils.canDevelopEgo(instance, entity) && (CollectionUtils.isPassiveRequired(instance.getSkill()) || instance.canIgnoreCoolDown(entity)) && !ManasUtils.isBlacklisted(instance.getSkill()))
                            ManasUtils.developEgo(instance,entity);
                    }
                }
            }
        }
    }
}
