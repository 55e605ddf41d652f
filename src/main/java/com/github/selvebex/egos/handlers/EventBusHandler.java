/*
 * Forge event hooks that drive the ego state kept in each learned skill's NBT tag: friendliness,
 * hinderance, personality, Good or Evil alignment and a speech counter, read and written mostly
 * through ManasUtils. Every handler ignores Battlewill and Magic skills, and four of them also
 * skip blacklisted skills. On a player's death, skills may shatter and a skill at maximum
 * friendliness may cancel the death. A killer's developed skills shift friendliness or hinderance
 * by victim type. Activation develops, befriends, hinders or lets a skill take over, and plunder
 * seeds the plunderer's copy with hostile state.
 */
package com.github.selvebex.egos.handlers;

import com.github.selvebex.egos.config.EgosConfig;
import com.github.selvebex.egos.util.ManasUtils;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.capability.SkillStorage;
import com.github.manasmods.manascore.api.skills.event.SkillActivationEvent;
import com.github.manasmods.manascore.api.skills.event.UnlockSkillEvent;
import com.github.manasmods.tensura.ability.battlewill.Battlewill;
import com.github.manasmods.tensura.ability.magic.Magic;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.data.TensuraTags;
import com.github.manasmods.tensura.event.SkillPlunderEvent;
import com.github.manasmods.tensura.util.damage.TensuraDamageSource;

import java.util.List;
import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "tregos", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EventBusHandler {

    /**
     * NORMAL priority runs before tregosLowDeath (LOWEST). A save here cancels the event, so no
     * death line is spoken and the kill effects there are skipped.
     */
    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void egosNormalDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        SkillStorage storage = SkillAPI.getSkillsFrom(entity);
        // Taken once as a list so both passes below walk the same skills.
        List<ManasSkillInstance> list = storage.getLearnedSkills().stream().toList();

        // Skills interactions
        if (!event.isCanceled() && entity instanceof Player) {
            //  shatter ego
            for (ManasSkillInstance skillInstance : list) {
                if (skillInstance.getSkill() instanceof Battlewill || skillInstance.getSkill() instanceof Magic) continue;
                if (ManasUtils.isBlacklisted(skillInstance.getSkill())) continue;


                // canDevelopEgo is tested against the dying entity, and shatterEgo runs before the
                // friendliness test below, so that test reads whatever state shatterEgo leaves
                // behind.
                if (ManasUtils.canDevelopEgo(skillInstance,entity)) {
                    ManasUtils.shatterEgo(skillInstance);
                }

                // Nothing breaks out of this loop after a save, so later qualifying skills still
                // roll; each successful one puts itself on cooldown, speaks and cancels again.
                if (ManasUtils.friendliness(skillInstance) >= EgosConfig.INSTANCE.skillsConfig.maximumFriendliness.get()) {
                    // Death save handling
                    if (!skillInstance.onCoolDown() && entity instanceof Player player) {
                        // The roll runs from 1 to 100, so deathSaveChance acts as a percentage.
                        // With a chance of 25, rolls 1 to 25 save the player; a chance of 0 never
                        // saves and 100 always does.
                        int roll = player.m_217043_().m_188503_(100) + 1;
                        if (roll <= EgosConfig.INSTANCE.skillsConfig.deathSaveChance.get()) {
                            // While this cooldown runs, onCoolDown() also makes onPressManas
                            // return early for this skill, and this skill cannot save again.
                            skillInstance.setCoolDown(300);

                            // Key built from the personality, e.g. personality 4 gives
                            // tregos.manas.4.revive.
                            String translate = "tregos.manas." + ManasUtils.getPersonality(skillInstance) + ".revive";

                            // Personality 10 stays silent, as on death, but still saves.
                            if (ManasUtils.getPersonality(skillInstance) != 10)
                                player.m_5661_(ManasUtils.appendName(skillInstance, translate), false);
                            player.m_21153_(1.0f);
                            event.setCanceled(true);

                        }

                    }
                }
            }

            //death response, only when no ego saved the player
            if (!event.isCanceled()) for (ManasSkillInstance skillInstance : list) {
                if (skillInstance.getSkill() instanceof Battlewill || skillInstance.getSkill() instanceof Magic) continue;
                if (ManasUtils.isBlacklisted(skillInstance.getSkill())) continue;

                if (entity instanceof Player player) {
                    // Only named skills speak a death line, and personality 10 stays silent as in
                    // the save branch.
                    if (ManasUtils.isNamed(skillInstance)) {
                        String translate = "tregos.manas." + ManasUtils.getPersonality(skillInstance) + ".death";
                        if (ManasUtils.getPersonality(skillInstance) != 10) {
                            player.m_5661_(ManasUtils.appendName(skillInstance, translate), false);
                        }
                    }
                }

            }
        }

    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void tregosLowDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        // Only deaths whose source's m_7639_ is a Player change anything, and the changes go to
        // that killer's skills; event.getEntity() is the victim, whose type picks the branch
        // below.
        if (event.getSource().m_7639_() instanceof Player killer) {
            if (!event.isCanceled()) {

                SkillStorage storage = SkillAPI.getSkillsFrom(killer);
                List<ManasSkillInstance> list = storage.getLearnedSkills().stream().toList();
                for (ManasSkillInstance skillInstance : list) {
                    if (skillInstance.getSkill() instanceof Battlewill || skillInstance.getSkill() instanceof Magic) continue;
                    if (ManasUtils.isDeveloped(skillInstance)) {
                        // probability on killing
                        int roll = entity.m_217043_().m_188503_(5) + 1;
                        if (roll == 0 || roll == 5) {
                            EntityType<?> type = entity.m_6095_();
                            // HUMAN is tested first, so a type carrying both tags only takes this
                            // branch. A Good skill loses 1 friendliness, or gains 1 hinderance
                            // once friendliness is below 1. An Evil skill loses 1 hinderance, or
                            // gains 1 friendliness while hinderance is below 1 and friendliness is
                            // under 200. For example, Evil with hinderance 0 and friendliness 199
                            // reaches 200, after which nothing changes.
                            if (type.m_204039_(TensuraTags.EntityTypes.HUMAN)) {
                                if (skillInstance.getOrCreateTag().m_128441_("Good")) {
                                    if (ManasUtils.friendliness(skillInstance) >= 1) {
                                        // Writes back the stored value minus 1 under the same key;
                                        // the guard reads through ManasUtils.friendliness instead.
                                        skillInstance.getOrCreateTag().m_128405_("friendliness", skillInstance.getOrCreateTag().m_128451_("friendliness") - 1);

                                    } else skillInstance.getOrCreateTag().m_128405_("hinderance", skillInstance.getOrCreateTag().m_128451_("hinderance") + 1);
                                } else if (skillInstance.getOrCreateTag().m_128441_("Evil")) {
                                    if (ManasUtils.hinderance(skillInstance) >= 1) {
                                        skillInstance.getOrCreateTag().m_128405_("hinderance", skillInstance.getOrCreateTag().m_128451_("hinderance") - 1);

                                    } else if (200 > ManasUtils.friendliness(skillInstance)) {
                                        skillInstance.getOrCreateTag().m_128405_("friendliness", skillInstance.getOrCreateTag().m_128451_("friendliness") + 1);
                                    }
                                }
                            } else if (type.m_204039_(TensuraTags.EntityTypes.UNDEAD)) {
                                if (skillInstance.getOrCreateTag().m_128441_("Evil")) {
                                    if (ManasUtils.friendliness(skillInstance) >= 1) {
                                        skillInstance.getOrCreateTag().m_128405_("friendliness", skillInstance.getOrCreateTag().m_128451_("friendliness") - 1);
                                    } else skillInstance.getOrCreateTag().m_128405_("hinderance", skillInstance.getOrCreateTag().m_128451_("hinderance") + 1);
                                } else if (skillInstance.getOrCreateTag().m_128441_("Good")) {
                                    if (ManasUtils.hinderance(skillInstance) >= 1) {
                                        skillInstance.getOrCreateTag().m_128405_("hinderance", skillInstance.getOrCreateTag().m_128451_("hinderance") - 1);

                                    } else if (200 > ManasUtils.friendliness(skillInstance)) {
                                        skillInstance.getOrCreateTag().m_128405_("friendliness", skillInstance.getOrCreateTag().m_128451_("friendliness") + 1);
                                    }
                                }
                            }

                        }
                    }
                }

            }
        }
    }

    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void onRespawnEgos(PlayerEvent.PlayerRespawnEvent event) {
        // Each named, non-blacklisted skill sends its personality's respawn line, e.g. personality
        // 3 uses tregos.manas.3.respawn; personality 10 sends nothing.
        Player player = event.getEntity();
        SkillStorage storage = SkillAPI.getSkillsFrom(player);
        List<ManasSkillInstance> list = storage.getLearnedSkills().stream().toList();

        for (ManasSkillInstance skillInstance : list) {
            if (skillInstance.getSkill() instanceof Battlewill || skillInstance.getSkill() instanceof Magic)continue;
            if (ManasUtils.isBlacklisted(skillInstance.getSkill())) continue;
            if (ManasUtils.isNamed(skillInstance)) {
                String translate = "tregos.manas." + ManasUtils.getPersonality(skillInstance) + ".respawn";
                if (ManasUtils.getPersonality(skillInstance) != 10) {
                    player.m_5661_(ManasUtils.appendName(skillInstance, translate), false);
                }
            }
        }
    }

    /**
     * Any non-Battlewill, non-Magic unlock gives every learned, non-blacklisted personality-9 skill
     * one friendliness.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLearnEgos(UnlockSkillEvent event) {
        LivingEntity entity = (LivingEntity) event.getEntity();
        if (event.getSkillInstance().getSkill() instanceof Battlewill || event.getSkillInstance().getSkill() instanceof Magic)
            return;

        if (entity instanceof Player) {
            SkillStorage storage = SkillAPI.getSkillsFrom(entity);
            List<ManasSkillInstance> list = storage.getLearnedSkills().stream().toList();
            for (ManasSkillInstance skillInstance : list) {
                if (skillInstance.getSkill() instanceof Battlewill || skillInstance.getSkill() instanceof Magic) continue;
                if (ManasUtils.isBlacklisted(skillInstance.getSkill())) continue;

                // For example, with three personality-9 skills learned, one unlock raises each of
                // them by one.
                if (ManasUtils.getPersonality(skillInstance) == 9) {
                    ManasUtils.addFriendliness(skillInstance);
                }
            }
        }
    }


    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void damageBuff(LivingHurtEvent event) {
        DamageSource damageSource = event.getSource();
        // event.getEntity() is the entity taking damage, so the boost applies when a player is
        // hurt by a TensuraDamageSource whose skill is named. Running at LOWEST, it scales the
        // amount left by earlier listeners, e.g. 10 becomes 15.
        if (event.getEntity() instanceof Player) {
            if (damageSource instanceof TensuraDamageSource source) {

                ManasSkillInstance skillInstance = source.getSkill();
                if (skillInstance == null || skillInstance.getSkill() instanceof Battlewill ||
                        skillInstance.getSkill() instanceof Magic) {
                    return;
                } else {

                    skillInstance.getOrCreateTag(); // initial tag
                    if (ManasUtils.isNamed(skillInstance)) {
                        event.setAmount((float) (event.getAmount() * 1.5));
                    }
                }
            }
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onPressManas(SkillActivationEvent event) {
        if (event.getEntity() instanceof Player && !event.isCanceled()){
            // takenOver is read before every other guard, so a taken-over skill changes nothing
            // here whatever its type.
            if (event.getSkillInstance().getOrCreateTag().m_128471_("takenOver")) return;
            Player player = event.getEntity();
            ManasSkillInstance instance = event.getSkillInstance();
            if (instance.getSkill() instanceof Battlewill || instance.getSkill() instanceof Magic) return;
            if (instance.onCoolDown()) return;
            if (ManasUtils.isBlacklisted(instance.getSkill())) return;
            // The cast to Skill comes after the Battlewill and Magic exits; a skill the player is
            // holding returns early and leaves ego state unchanged.
            if (((Skill) instance.getSkill()).isHeld(player)) return;
            if (ManasUtils.isDeveloped(instance)) {
                // A developed skill with personality 10 goes through developEgo again before the
                // owner test below.
                if (ManasUtils.getPersonality(instance) == 10) {
                    ManasUtils.developEgo(instance, player);
                }

                // For an owner, or any skill that is not unfriendly, friendliness rises by one per
                // press. When canIgnoreCoolDown holds, it rises only on a roll of 99 out of 0 to
                // 99, a 1 in 100 chance.
                if (ManasUtils.isOwner(instance, player) || !ManasUtils.isUnfriendly(instance)) { // if owner or nice to us
                    if (!instance.canIgnoreCoolDown(player)) {
                        // addFriend
                        ManasUtils.addFriendliness(instance);
                    } else {
                        //override effect
                        if (player.m_217043_().m_188503_(100) == 99) {
                            // addFriend
                            ManasUtils.addFriendliness(instance);
                        }
                    }
                    // Which of its tier's four lines it speaks, 1 to 4.
                    int variant = player.m_217043_().m_188503_(4)+ 1;
                    // The speech counter moves only on presses that pass this random gate. At 0
                    // the skill speaks and the counter resets to 10; otherwise it drops by one. As
                    // a result, a skill speaks at most once every 11 passing presses.
                    if (player.m_217043_().m_188501_() >= 0.7f) {
                        if (instance.getOrCreateTag().m_128451_("speech") == 0) {
                            ManasUtils.egoSpeak(instance, variant, player);
                            instance.getOrCreateTag().m_128405_("speech",10);
                        } else instance.getOrCreateTag().m_128405_("speech",instance.getOrCreateTag().m_128451_("speech") - 1 );
                    }


                } else {
                    // Hinder player at this point
                    ManasUtils.hinder(instance,player);
                }
            } else {
                // Develop ego
                ManasUtils.developEgo(instance, player);
            }
            // Checked after every branch above, including hinder and developEgo, so the press that
            // pushes hinderance to its maximum leads straight to takeover.
            if (ManasUtils.isHinderanceMax(instance)) {
               ManasUtils.takeover(instance,player);
            }
        }
    }
    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void onPlunder(SkillPlunderEvent event) {
        LivingEntity victim = (LivingEntity) event.getTarget();
        // if it has egos
        if (event.getSkill() instanceof Battlewill || event.getSkill() instanceof Magic) return;
        // Only player victims are handled; both the victim and the plunderer must be non-null.
        if (victim != null && event.getPlunderer() != null) {
            if (victim instanceof Player) {
                Optional<ManasSkillInstance> victimInstance = SkillAPI.getSkillsFrom(victim).getSkill(event.getSkill());
                Optional<ManasSkillInstance> plundererInstance = SkillAPI.getSkillsFrom(event.getPlunderer()).getSkill(event.getSkill());

                // When both hold the skill and the victim's copy has an ego, the plunderer's copy
                // is overwritten rather than added to. Its hinderance becomes the victim's
                // friendliness, its Ego value copies the victim's, and Evil is set. For example,
                // victim friendliness 150 gives the plunderer hinderance 150.
                if (victimInstance.isPresent() && plundererInstance.isPresent()) {
                    if (ManasUtils.hasEgo(victimInstance.get())) {
                        CompoundTag plundererTag = plundererInstance.get().getOrCreateTag();
                        CompoundTag victimTag = victimInstance.get().getOrCreateTag();

                        plundererTag.m_128405_("hinderance", victimTag.m_128451_("friendliness"));
                        plundererTag.m_128405_("Ego",victimTag.m_128451_("Ego"));
                        plundererTag.m_128379_("Evil",true);
                        plundererInstance.get().markDirty();
                    }
                } else if (plundererInstance.isPresent() && ManasUtils.canDevelopEgo(plundererInstance.get(), victim)) {
                    CompoundTag tag = plundererInstance.get().getOrCreateTag();
                    tag.m_128405_("hinderance",100);
                    plundererInstance.get().markDirty();
                }
            }
        }
    }
}
