/*
 * Tests how egos react to game events, run as TestGame lines or posted directly on the Forge bus:
 * pressing skills, deaths and respawns, kills, learning, attacks, ticks, plunder and distribution.
 * It also pins down ManasUtils rules such as friend levels, personality order, the ego limit and
 * which skills may develop. Every test starts a fresh game as Dev. rolls() fixes Dev's random
 * source so chance checks repeat, and ego() builds a developed ego already owned by Dev.
 */
package com.github.selvebex.egos;

import static org.junit.jupiter.api.Assertions.*;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.data.TensuraTags;
import com.github.manasmods.tensura.entity.human.CloneEntity;
import com.github.selvebex.egos.util.ManasUtils;
import com.github.selvebex.virtuoso.event.SkillDistributeEvent;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Game;

class EgoEventsTest {
    /**
     * Skill ids. The virtuoso ones cover the blacklisted and bound cases.
     */
    static final String GS = "tensura:great_sage", CO = "tensura:chosen_one", PR = "tensura:pride",
            IP = "tensura:infinity_prison", SAGE = "tensura:sage", COOK = "virtuoso:optimal_cook", TURING = "virtuoso:turing";
    TestGame game;
    Player dev;

    @BeforeEach
    void start() throws Exception {
        game = TestGame.start();
        dev = game.dev;
    }

    ManasSkillInstance learn(String id) {
        game.lines("learn " + id);
        return game.instance(dev, id);
    }

    /** A developed ego of Dev's, owned by Dev. */
    ManasSkillInstance ego(String id, String personality) {
        ManasSkillInstance skill = learn(id);
        skill.getOrCreateTag().m_128405_("Ego", 500);
        if (personality != null) ManasUtils.setPersonality(skill, personality);
        ManasUtils.addOwner(skill, dev.m_20148_());
        return skill;
    }

    static int get(ManasSkillInstance skill, String key) {
        return skill.getOrCreateTag().m_128451_(key);
    }

    static void put(ManasSkillInstance skill, String key, int value) {
        skill.getOrCreateTag().m_128405_(key, value);
    }

    static void name(ManasSkillInstance skill, String name, String personality) {
        skill.getOrCreateTag().m_128359_("name", name);
        if (personality != null) ManasUtils.setPersonality(skill, personality);
    }

    /**
     * Replaces Dev's random with TestGame.rolls(f, i), so the events' chance checks get repeatable
     * results from f and i.
     */
    void rolls(float f, int i) {
        dev.random = TestGame.rolls(f, i);
    }

    @Test
    void pressDevelopsGrowsSpeaksHindersAndTakesOver() {
        ManasSkillInstance gs = learn(GS);
        // A float roll of 0.9 starts no ego and 0.95 starts one at 5. With both rolls at 0 a
        // further press adds nothing.
        rolls(0.9f, 4);
        game.lines("press " + GS);
        assertEquals(0, get(gs, "Ego"));
        rolls(0.95f, 4);
        game.lines("press " + GS);
        assertEquals(5, get(gs, "Ego"));
        rolls(0.0f, 0);
        game.lines("press " + GS);
        assertEquals(5, get(gs, "Ego"));
        put(gs, "Ego", 500);
        // At 500 a press finishes development: personality 9 (Robotic, per
        // personalityOrderAndColour), Dev as owner and friendliness 1.
        game.lines("press " + GS);
        assertEquals(9, ManasUtils.getPersonality(gs));
        assertTrue(ManasUtils.isOwner(gs, dev));
        assertEquals(1, ManasUtils.friendliness(gs));
        rolls(0.8f, 0);
        // With float 0.8 two more presses bring one spoken line, leave the speech entry at 9 and
        // raise friendliness from 1 to 3.
        game.lines("press " + GS, "press " + GS);
        assertEquals(List.of("Great Sage: 「Notice, Appraising」"), TestGame.shown(dev));
        assertEquals(9, get(gs, "speech"));
        assertEquals(3, ManasUtils.friendliness(gs));

        // Adding Steve as a second owner makes presses hinder. Two presses raise hinderance by
        // only one, to 11, leave a cooldown of 10, and the Hindered notice is Dev's second
        // message.
        ManasUtils.addOwner(gs, game.steve.m_20148_());
        ManasUtils.setHinderance(gs, 10);
        game.lines("press " + GS, "press " + GS);
        assertEquals(11, ManasUtils.hinderance(gs));
        assertEquals(10, gs.getCoolDown());
        assertEquals("§cYou've been Hindered!", TestGame.shown(dev).get(1));
        // The cooldown is cleared so the press can run. At 999 this press leads to a takeover: the
        // takenOver flag is set, one clone is spawned holding Dev's former iron sword, Dev's hand
        // is emptied and Dev is put in spiritual form.
        gs.setCoolDown(0);
        ManasUtils.setHinderance(gs, 999);
        game.lines("press " + GS);
        assertTrue(gs.getOrCreateTag().m_128471_("takenOver"));
        assertEquals(1, game.printed.stream().filter(line -> line.startsWith("+ tensura:clone")).count());
        assertEquals(ItemStack.f_41583_, dev.m_6844_(EquipmentSlot.MAINHAND));
        CloneEntity clone = (CloneEntity) game.level.entities.stream().filter(e -> e instanceof CloneEntity).findFirst().orElseThrow();
        assertEquals(new ItemStack("iron_sword"), clone.m_6844_(EquipmentSlot.MAINHAND));
        assertTrue(TensuraPlayerCapability.getFrom(dev).resolve().orElseThrow().isSpiritualForm());
        assertTrue(dev.m_150110_().f_35936_);
    }

    @Test
    void deathShattersUndevelopedEgosWhileAFriendlyOneSavesAndNamedOnesSpeak() {
        ManasSkillInstance gs = learn(GS), co = learn(CO), pr = learn(PR), ip = learn(IP);
        // Both egos are below 500, so they are undeveloped. A death costs 10 Ego: 25 becomes 15,
        // and 10 drops to 0, which records one Break.
        put(gs, "Ego", 25);
        put(co, "Ego", 10);
        ManasUtils.setFriendliness(pr, 1000);
        ManasUtils.setFriendliness(ip, 1000);
        name(pr, "Lucifer", "Evil");
        rolls(0f, 0);
        // The two egos at friendliness 1000 revive Dev at health 1 and both go on a cooldown of
        // 300. Only the named one, Lucifer, speaks.
        game.lines("attack Steve Dev 20");
        assertEquals(15, get(gs, "Ego"));
        assertEquals(0, get(co, "Ego"));
        assertEquals(1, get(co, "Break"));
        assertTrue(game.printed.contains("Dev was revived, health 1.0"));
        assertEquals(List.of(300, 300), List.of(pr.getCoolDown(), ip.getCoolDown()));
        assertEquals(List.of("Lucifer: §4Rise. Your life is mine to end"), TestGame.shown(dev));
        dev.messages.clear();
        // With both savers still on cooldown, the second death is final and Lucifer uses a
        // different line.
        game.lines("attack Steve Dev 20");
        assertTrue(game.printed.contains("Dev died"));
        assertEquals(List.of("Lucifer: §4Your weakness offends me); yet your pain disturbs me..."), TestGame.shown(dev));
    }

    /**
     * Builds a mob carrying the given entity tag with a fixed int roll, and posts its death as
     * caused by Dev.
     */
    void kill(TagKey<EntityType<?>> tag, int roll) {
        Mob mob = new Mob(new EntityType<>(new ResourceLocation("minecraft:mob"), tag), game.level);
        mob.random = TestGame.rolls(0f, roll);
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(mob, new DamageSource("player", dev)));
    }

    @Test
    void killsOfHumansAndUndeadMoveGoodAndEvilEgos() {
        ManasSkillInstance good = ego(CO, "Good"), evil = ego(PR, "Evil"), robotic = ego(GS, "Robotic");
        for (ManasSkillInstance skill : List.of(good, evil, robotic)) {
            ManasUtils.setFriendliness(skill, 1);
            ManasUtils.setHinderance(skill, 1);
        }
        TagKey<EntityType<?>> human = TensuraTags.EntityTypes.HUMAN, undead = TensuraTags.EntityTypes.UNDEAD;
        // Columns are good friendliness, good hinderance, evil friendliness, evil hinderance, all
        // starting at 1. The rows show that a kill an ego dislikes (humans for Good, undead for
        // Evil) lowers friendliness and, once that is 0, raises hinderance. A kill it likes lowers
        // hinderance and, once that is 0, raises friendliness. The last kill, on int roll 3,
        // changes nothing.
        int[][] expected = {{0, 1, 1, 0}, {0, 2, 2, 0}, {0, 1, 1, 0}, {0, 0, 0, 0}, {1, 0, 0, 1}, {1, 0, 0, 1}};
        int i = 0;
        for (TagKey<EntityType<?>> tag : List.of(human, human, undead, undead, undead, human)) {
            kill(tag, i == 5 ? 3 : 4);
            int[] state = {ManasUtils.friendliness(good), ManasUtils.hinderance(good), ManasUtils.friendliness(evil), ManasUtils.hinderance(evil)};
            assertArrayEquals(expected[i++], state);
        }
        // The Robotic ego ignores both kinds of kill.
        assertEquals(1, ManasUtils.friendliness(robotic));
        ManasUtils.setFriendliness(evil, 200);
        ManasUtils.setHinderance(evil, 0);
        // With hinderance 0, friendliness 200 is not raised any further by a liked kill.
        kill(human, 4);
        assertEquals(200, ManasUtils.friendliness(evil));
    }

    @Test
    void respawnMakesEveryNamedEgoSpeak() {
        learn(GS);
        name(learn(CO), "Michael", "Good");
        // A named ego with no personality set stays silent, and so does the unnamed Great Sage.
        // Only Michael and Lucifer speak.
        name(learn(PR), "Nobody", null);
        name(learn(IP), "Lucifer", "Evil");
        dev.m_21153_(0);
        game.lines("respawn");
        assertEquals(List.of("Michael: §eWasn't that a toughy); at least we got back alive",
                "Lucifer: §4Hmpf.. You would not be my master if you could not come back from death"), TestGame.shown(dev));
    }

    @Test
    void learningGivesRoboticEgosFriendliness() {
        ManasSkillInstance gs = learn(GS), co = learn(CO);
        ManasUtils.setPersonality(gs, "Robotic");
        ManasUtils.setPersonality(co, "Good");
        // After learning these skills the Robotic ego has gained 1 friendliness and the Good one
        // none.
        game.lines("learn " + SAGE, "learn tensura:fire_bolt");
        assertEquals(1, ManasUtils.friendliness(gs));
        assertEquals(0, ManasUtils.friendliness(co));
    }

    @Test
    void namedEgoSkillsHitPlayersHarder() {
        ManasSkillInstance gs = learn(GS), bolt = learn("tensura:fire_bolt");
        game.lines("attack Dev Steve 4 " + GS);
        name(gs, "Ciel", "Robotic");
        name(bolt, "Bolt", "Evil");
        game.lines("attack Dev Steve 4 " + GS, "attack Dev Steve 4 tensura:fire_bolt", "attack Dev villager 4 " + GS);
        // Only the named Great Sage used on a player hits harder: 4 becomes 6. The named fire bolt
        // and the hit on the villager stay at 4, and Steve's health goes 20, 16, 10, 6.
        assertEquals(List.of("Steve took 4.0 damage, health 16.0", "Steve took 6.0 damage, health 10.0",
                "Steve took 4.0 damage, health 6.0", "villager took 4.0 damage, health 16.0"),
                game.printed.stream().filter(line -> line.contains(" took ")).toList());
    }

    @Test
    void attackedEgoGrowsFriendlyCommentsAndDodges() {
        ManasSkillInstance gs = ego(GS, "Robotic");
        rolls(0.7f, 99);
        game.lines("attack zombie Dev 2");
        rolls(0.8f, 99);
        // After three hits at float rolls 0.7 and 0.8 the speech entry reads 4.
        game.lines("attack zombie Dev 2", "attack zombie Dev 2");
        assertEquals(4, get(gs, "speech"));
        put(gs, "speech", 0);
        // At health 6 a 2-point hit leaves 4 and brings the severe-damage notice. The next hit, on
        // rolls 0 and 4, is dodged, so health stays 4.0 and "Dev was not hurt" is printed.
        dev.m_21153_(6);
        game.lines("attack zombie Dev 2");
        rolls(0f, 4);
        game.lines("attack zombie Dev 2");
        assertEquals(4, ManasUtils.friendliness(gs));
        assertEquals(List.of("「Notice, Damage detected」", "「Notice, Severe damage taken」", "「Notice, Attack avoided」"), TestGame.shown(dev));
        assertTrue(game.printed.contains("Dev was not hurt"));
        assertEquals(4.0f, dev.m_21223_());
    }

    @Test
    void ticksMakeEgosSpeakMutedOnesHinderAndSomeDevelopPassively() {
        ManasSkillInstance talker = ego(TURING, "Robotic"), muted = ego(GS, "Robotic");
        ManasUtils.muteEgo(muted, true);
        ManasUtils.setAnnoyance(muted, 4);
        ManasSkillInstance pr = learn(PR), ip = learn(IP), co = learn(CO);
        rolls(0.95f, 0);
        // One 100-tick pass makes the talking ego speak and the muted one hinder instead. Both
        // speech entries reach 12, the muted ego's annoyance goes from 4 to 6, and its hinderance
        // from 0 to 1.
        game.lines("tick 100");
        assertEquals(List.of("Turing: 「Notice, Appraising」", "§cYou've been Hindered!"), TestGame.shown(dev));
        assertEquals(12, get(talker, "speech"));
        assertEquals(12, get(muted, "speech"));
        assertEquals(6, ManasUtils.getAnnoyance(muted));
        assertEquals(1, ManasUtils.hinderance(muted));
        // Five hundred more ticks start Pride and Infinity Prison at Ego 1, while Chosen One stays
        // at 0.
        game.lines("tick 500");
        assertEquals(List.of(1, 1, 0), List.of(get(pr, "Ego"), get(ip, "Ego"), get(co, "Ego")));
    }

    @Test
    void aPassivelyDevelopedEgoIsFinishedOnTheNextTickPass() {
        ManasSkillInstance pr = learn(PR);
        put(pr, "Ego", 499);
        rolls(0.95f, 0);
        // From 499 the tick pass completes development: personality 1 (Evil in the order test) and
        // Dev as owner.
        game.lines("tick 700");
        assertEquals(1, ManasUtils.getPersonality(pr));
        assertTrue(ManasUtils.isOwner(pr, dev));
    }

    @Test
    void plundererInheritsTheVictimsEgoAsEvilHinderance() {
        game.lines("as Steve learn " + GS, "as Steve learn " + CO);
        ManasSkillInstance victim = game.instance(game.steve, GS);
        put(victim, "Ego", 500);
        ManasUtils.setFriendliness(victim, 150);
        // Steve never learned Pride or Sage, yet plundering all four is part of the run. Dev's
        // Great Sage arrives with Ego 500, the victim's friendliness 150 as hinderance, and the
        // Evil entry set to 1.
        game.lines("plunder Steve " + GS, "plunder Steve " + CO, "plunder Steve " + PR, "plunder Steve " + SAGE);
        CompoundTag gs = game.instance(dev, GS).getOrCreateTag();
        assertEquals(List.of(500, 150, 1), List.of(gs.m_128451_("Ego"), gs.m_128451_("hinderance"), gs.m_128451_("Evil")));
        // The undeveloped Chosen One carries no ego and no hinderance. Pride arrives with
        // hinderance 100 and Sage with none.
        assertEquals(List.of(0, 0), List.of(get(game.instance(dev, CO), "Ego"), get(game.instance(dev, CO), "hinderance")));
        assertEquals(100, get(game.instance(dev, PR), "hinderance"));
        assertEquals(0, get(game.instance(dev, SAGE), "hinderance"));
        game.lines("press " + GS);
        // Pressing the plundered ego produces nothing after the mastery line.
        assertEquals("Dev used " + GS + ", +2 mastery", game.printed.get(game.printed.size() - 1));
    }

    @Test
    void distributedEgoTurnsFriendlyOnlyFromItsOwnerOnAGoodRoll() {
        ManasSkillInstance gs = learn(GS), co = ego(CO, "Good"), pr = ego(PR, "Evil");
        put(gs, "Ego", 500);
        for (ManasSkillInstance skill : List.of(gs, co, pr)) {
            ManasUtils.setFriendliness(skill, 300);
            ManasUtils.setHinderance(skill, 7);
        }
        ManasUtils.addOwner(pr, game.steve.m_20148_());
        rolls(0f, 4);
        // Great Sage and Pride go on int roll 4 and Chosen One on roll 0. Pride has Steve as a
        // second owner beforehand.
        game.lines("distribute Steve " + GS, "distribute Steve " + PR);
        rolls(0f, 0);
        game.lines("distribute Steve " + CO);
        ManasSkillInstance given = game.instance(game.steve, GS);
        // Great Sage arrives with hinderance 0 and Steve as owner. Pride and Chosen One arrive
        // with their 300 friendliness turned into 300 hinderance, and both friendliness and
        // personality at 0.
        assertEquals(0, ManasUtils.hinderance(given));
        assertTrue(ManasUtils.isOwner(given, game.steve));
        for (String id : List.of(PR, CO)) {
            ManasSkillInstance other = game.instance(game.steve, id);
            assertEquals(List.of(300, 0, 0), List.of(ManasUtils.hinderance(other), ManasUtils.friendliness(other), ManasUtils.getPersonality(other)));
        }
        // Dev's own Great Sage keeps hinderance 7 but ends up owned by Dev with personality 9.
        assertEquals(7, ManasUtils.hinderance(gs));
        assertTrue(ManasUtils.isOwner(gs, dev));
        assertEquals(9, ManasUtils.getPersonality(gs));

        Mob owner = new Mob(new EntityType<>(new ResourceLocation("minecraft:mob"), TensuraTags.EntityTypes.HUMAN), game.level);
        owner.random = TestGame.rolls(0f, 4);
        ManasSkillInstance owned = new TensuraSkillInstance(Game.CHOSEN_ONE);
        put(owned, "Ego", 500);
        ManasUtils.setHinderance(owned, 7);
        // Posted directly: a human mob with int roll 4 passes a developed, unowned skill to Dev,
        // which clears hinderance 7 and makes Dev the owner.
        SkillDistributeEvent event = new SkillDistributeEvent(owner, dev, owned);
        MinecraftForge.EVENT_BUS.post(event);
        assertEquals(0, ManasUtils.hinderance(event.getSkill()));
        assertTrue(ManasUtils.isOwner(event.getSkill(), dev));
    }

    @Test
    void blacklistedSkillsNeverReactAndBoundOnesHinderOnlyWithAnEvilEgo() {
        ManasSkillInstance cook = learn(COOK);
        rolls(0.95f, 0);
        // The blacklisted cook skill gets no ego on a 0.95 press, gains no friendliness even at
        // Ego 500 as Robotic, and does not dodge, so the full 2 damage lands.
        game.lines("press " + COOK);
        assertEquals(0, get(cook, "Ego"));
        put(cook, "Ego", 500);
        ManasUtils.setPersonality(cook, "Robotic");
        game.lines("press " + COOK, "learn " + SAGE, "attack zombie Dev 2");
        assertEquals(0, ManasUtils.friendliness(cook));
        assertTrue(game.printed.contains("Dev took 2.0 damage, health 18.0"));

        ManasSkillInstance turing = ego(TURING, "Neutral");
        ManasUtils.addOwner(turing, game.steve.m_20148_());
        ManasUtils.setHinderance(turing, 5);
        // Turing with Steve as co-owner keeps hinderance 5 while Dev has no Evil ego. Once Pride
        // is Evil, the next press raises it to 6.
        game.lines("press " + TURING);
        assertEquals(5, ManasUtils.hinderance(turing));
        ManasUtils.setPersonality(learn(PR), "Evil");
        game.lines("press " + TURING);
        assertEquals(6, ManasUtils.hinderance(turing));
    }

    @Test
    void egosBreakUpToTheDeathMaximumAndThenNeverDevelop() {
        ManasSkillInstance gs = learn(GS), co = learn(CO);
        put(gs, "Break", 7);
        put(co, "Break", 8);
        rolls(0.95f, 4);
        game.lines("press " + GS, "press " + CO);
        // Break 7 still allows development (Ego 5), but Break 8 blocks it.
        assertEquals(List.of(5, 0), List.of(get(gs, "Ego"), get(co, "Ego")));
        game.lines("attack Steve Dev 20", "respawn", "press " + GS);
        // The death takes Great Sage's 5 Ego down to 0, and its Break rises only to 8. Chosen One
        // stays at 8, and a press no longer develops anything.
        assertEquals(List.of(0, 8, 8), List.of(get(gs, "Ego"), get(gs, "Break"), get(co, "Break")));
    }

    @Test
    void friendLevelThresholds() {
        ManasSkillInstance gs = learn(GS);
        // Rows are {friendliness, level}: 500 is level 4 but 501 is 5, and 100 is level 0 but 101
        // is 1.
        for (int[] c : new int[][] {{1000, 6}, {501, 5}, {500, 4}, {350, 3}, {101, 1}, {100, 0}}) {
            ManasUtils.setFriendliness(gs, c[0]);
            assertEquals(c[1], ManasUtils.friendLevel(gs), "friendliness " + c[0]);
        }
    }

    @Test
    void personalityOrderAndColour() {
        ManasSkillInstance gs = learn(GS);
        name(gs, "Ciel", null);
        CompoundTag tag = gs.getOrCreateTag();
        // Named with no personality, the skill reports 10 and its name is gray.
        assertEquals(10, ManasUtils.getPersonality(gs));
        assertEquals(ChatFormatting.GRAY, ManasUtils.appendName(gs, "x").getStyle().getColor());
        Object[][] steps = {{"Robotic", 9, ChatFormatting.BLUE}, {"Neutral", 0, ChatFormatting.GRAY},
                {"Good", 2, ChatFormatting.YELLOW}, {"Evil", 1, ChatFormatting.DARK_RED}};
        // Flags accumulate across steps, so each row shows that key outranking every key set
        // before it.
        for (Object[] step : steps) {
            tag.m_128379_((String) step[0], true);
            assertEquals(step[1], ManasUtils.getPersonality(gs));
            assertEquals(step[2], ManasUtils.appendName(gs, "x").getStyle().getColor());
        }
        // Without a name the text carries no colour.
        tag.m_128473_("name");
        assertNull(ManasUtils.appendName(gs, "x").getStyle().getColor());
    }

    @Test
    void aFourthEgoCannotDevelop() {
        ego(GS, null);
        ego(CO, null);
        ManasSkillInstance ip = learn(IP);
        rolls(0.95f, 4);
        game.lines("press " + IP);
        // With two developed egos a third can still start, reaching 5.
        assertEquals(5, get(ip, "Ego"));
        ego(PR, null);
        game.lines("press " + IP);
        // Once three are developed, the fourth stays at 5.
        assertEquals(5, get(ip, "Ego"));
    }

    @Test
    void takeOverOnlyAtMaximumHinderance() {
        ManasSkillInstance gs = ego(GS, "Robotic");
        ManasUtils.addOwner(gs, game.steve.m_20148_());
        ManasUtils.setHinderance(gs, 998);
        // This press lifts hinderance from 998 to 999. Calling takeover directly at 999 then sets
        // no flag, spawns no clone and leaves the sword in Dev's hand.
        game.lines("press " + GS);
        ManasUtils.takeover(gs, dev);
        assertEquals(999, ManasUtils.hinderance(gs));
        assertFalse(gs.getOrCreateTag().m_128471_("takenOver"));
        assertTrue(game.level.entities.stream().noneMatch(e -> e instanceof CloneEntity));
        assertEquals(new ItemStack("iron_sword"), dev.m_6844_(EquipmentSlot.MAINHAND));
    }

    @Test
    void magicAndBattlewillNeverGrowAnEgo() {
        ManasSkillInstance bolt = learn("tensura:fire_bolt"), sword = learn("tensura:aura_sword");
        put(bolt, "Ego", 500);
        put(sword, "Ego", 500);
        rolls(0.95f, 0);
        // Magic and battlewill skills at Ego 500 gain no personality or friendliness from presses
        // or ticks, and say nothing.
        game.lines("press tensura:fire_bolt", "press tensura:aura_sword", "tick 100");
        for (ManasSkillInstance skill : List.of(bolt, sword)) {
            assertEquals(10, ManasUtils.getPersonality(skill));
            assertEquals(0, ManasUtils.friendliness(skill));
        }
        assertEquals(List.of(), TestGame.shown(dev));
    }

    @Test
    void uniquesNeedTheGameruleUltimatesDoNotLowerKindsNever() {
        ManasSkillInstance gs = learn(GS), pr = learn(PR), sage = learn(SAGE);
        assertTrue(ManasUtils.canDevelopEgo(gs, dev));
        assertFalse(ManasUtils.canDevelopEgo(sage, dev));
        // Turning the gamerule off stops Great Sage from developing but not Pride. A pending
        // remove time then stops Pride too. Sage never qualifies.
        game.lines("gamerule enableUnique false");
        assertFalse(ManasUtils.canDevelopEgo(gs, dev));
        assertTrue(ManasUtils.canDevelopEgo(pr, dev));
        pr.setRemoveTime(100);
        assertFalse(ManasUtils.canDevelopEgo(pr, dev));
    }
}
