/*
 * Tests the /tregos commands by feeding text lines to TestGame: naming, muting, get, the
 * admin-only edit subcommands with their clamping, and reset. Every test starts with Dev and Steve
 * having both learned tensura:great_sage, and mine and his hold their two instances. Commands
 * typed without a player act on the sender, so most lines here change Dev's skill, and "as Steve"
 * runs a line as Steve.
 */
package com.github.selvebex.egos;

import static org.junit.jupiter.api.Assertions.*;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.data.TensuraTags;
import com.github.selvebex.egos.commands.EgosCommands;
import com.github.selvebex.egos.util.ManasUtils;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Game;

class CommandsTest {
    /**
     * The leading space lets the id follow a command word directly. trim() strips it where the id
     * is used on its own.
     */
    static final String GS = " tensura:great_sage";
    TestGame game;
    ManasSkillInstance mine, his;

    @BeforeEach
    void start() throws Exception {
        // Both players learn the same skill, so commands can be checked against the sender's copy
        // and against another player's copy.
        game = TestGame.start().lines("learn" + GS, "as Steve learn" + GS);
        mine = game.instance(game.dev, GS.trim());
        his = game.instance(game.steve, GS.trim());
    }

    /**
     * Returns the tag itself so a caller can chain further entries, as getEgoShowsTheTargetsSkill
     * does with hinderance.
     */
    static CompoundTag ego(ManasSkillInstance skill, int ego, int friendliness) {
        CompoundTag tag = skill.getOrCreateTag();
        tag.m_128405_("Ego", ego);
        tag.m_128405_("friendliness", friendliness);
        return tag;
    }

    static double magicule(Player player) {
        return TensuraPlayerCapability.getFrom(player).resolve().get().getBaseMagicule();
    }

    /**
     * Clears Dev's messages first so the result holds only what this one line printed to Dev.
     */
    List<String> shown(String line) {
        game.dev.messages.clear();
        game.lines(line);
        return TestGame.shown(game.dev);
    }

    @Test
    void namingDevelopedFriendlyEgoCostsTwiceItsEp() {
        ego(mine, 500, 1000);
        // A successful name prints nothing to Dev. The magicule drops from the 100000 a fresh game
        // gives to 80000, a charge of 20000.
        assertEquals(List.of(), shown("/tregos name" + GS + " Ciel"));
        assertEquals("Ciel", mine.getOrCreateTag().m_128461_("name"));
        assertEquals(80000, magicule(game.dev));
    }

    @Test
    void namingFailsUnlessDevelopedFriendlyAndPaid() {
        // Each row is {ego, friendliness, magicule} and misses one condition by the smallest step:
        // ego 499 is under 500, friendliness 999 is under 1000, and 20000 equals the charge from
        // the test above, so holding exactly the charge is refused.
        for (int[] c : new int[][] {{499, 1000, 100000}, {500, 999, 100000}, {500, 1000, 20000}}) {
            ego(mine, c[0], c[1]);
            TensuraPlayerCapability.getFrom(game.dev).ifPresent(cap -> cap.setBaseMagicule(c[2], game.dev));
            assertEquals(List.of("§cNaming failed."), shown("/tregos name" + GS + " Ciel"));
            assertFalse(ManasUtils.isNamed(mine));
            // A failed attempt must not take any magicule.
            assertEquals(c[2], magicule(game.dev));
        }
    }

    @Test
    void muteSetsTheFlag() {
        // True is set first, then false, so the second pass shows the flag can also be cleared.
        for (boolean muted : new boolean[] {true, false}) {
            game.lines("/tregos mute" + GS + " " + muted);
            assertEquals(muted, ManasUtils.isMuted(mine));
        }
    }

    @Test
    void getEgoShowsTheTargetsSkill() {
        ego(mine, 3, 4);
        ego(his, 500, 7).m_128405_("hinderance", 5);
        his.getOrCreateTag().m_128359_("name", "Ciel");
        List<String> steves = List.of("Skill: Great Sage", "Name: Ciel", "Ego: 500", "Friendliness: 7", "Hinderance: 5", "Taken over: false");
        // Dev naming Steve and Steve naming nobody print the same six lines, because an omitted
        // target falls back to the sender.
        assertEquals(steves, shown("/tregos get Steve ego" + GS));
        game.lines("as Steve /tregos get ego" + GS);
        assertEquals(steves, TestGame.shown(game.steve));
    }

    @Test
    void getPlayerCountsAndListsTheTargetsEgos() {
        game.lines("as Steve learn tensura:chosen_one");
        // Chosen One at 499 is one short of developed, so Steve's count stays at 1 and only Great
        // Sage is listed.
        ego(game.instance(game.steve, "tensura:chosen_one"), 499, 0);
        ego(his, 500, 7);
        ego(mine, 500, 1);
        assertEquals(List.of("Player: Steve", "Egos: 1", "Skill: Great Sage", "Ego: 500", "Friendliness: 7", "Hinderance: 0", "Taken over: false"),
                shown("/tregos get Steve player true"));
        // With false only the header and count are printed. Dev's ego counts even at friendliness
        // 1.
        assertEquals(List.of("Player: Dev", "Egos: 1"), shown("/tregos get player false"));
    }

    @Test
    void editIsForAdminsOnly() {
        String before = ego(his, 5, 6).toString();
        // Five subcommands in two forms each give 10 lines. Reset takes no value. Each one is
        // rejected as unknown for a non-admin, and Steve's tag must stay as it was.
        for (String edit : List.of("friendliness", "hinderance", "ego", "personality", "reset"))
            for (String form : List.of(" ", " Steve "))
                game.lines("as Steve /tregos edit" + form + edit + GS + (edit.equals("reset") ? "" : " 600"));
        assertEquals(10, game.printed.stream().filter("! Unknown or incomplete command"::equals).count());
        assertEquals(before, his.getOrCreateTag().toString());
    }

    @Test
    void editClampsAndDevelops() {
        // Friendliness 1001 is clamped to 1000, while hinderance -3 is kept. Setting ego 500
        // develops Dev's copy, which then reports personality 10.
        game.lines("/tregos edit friendliness" + GS + " 1001", "/tregos edit Steve hinderance" + GS + " -3", "/tregos edit ego" + GS + " 500");
        assertEquals(1000, ManasUtils.friendliness(mine));
        assertEquals(-3, ManasUtils.hinderance(his));
        assertEquals(10, ManasUtils.getPersonality(mine));
        // Lower values pass through (-5), hinderance 2000 clamps to 1000 and ego 9999 to 500.
        // Developing Steve's copy this way gives it personality 9 and makes Steve its owner.
        game.lines("/tregos edit friendliness" + GS + " -5", "/tregos edit Steve hinderance" + GS + " 2000", "/tregos edit Steve ego" + GS + " 9999");
        assertEquals(-5, ManasUtils.friendliness(mine));
        assertEquals(1000, ManasUtils.hinderance(his));
        assertEquals(500, his.getOrCreateTag().m_128451_("Ego"));
        assertEquals(9, ManasUtils.getPersonality(his));
        assertTrue(ManasUtils.isOwner(his, game.steve));
        // Rows are {requested, stored}: 2 and 10 are accepted, while 7 ends up as 0.
        for (int[] c : new int[][] {{2, 2}, {7, 0}, {10, 10}}) {
            game.lines("/tregos edit personality" + GS + " " + c[0]);
            assertEquals(c[1], ManasUtils.getPersonality(mine));
        }
        Mob zombie = new Mob(new EntityType<>(new ResourceLocation("minecraft:zombie"), TensuraTags.EntityTypes.UNDEAD), game.level);
        // Each of the five edit helpers returns 0 when aimed at this mob instead of a player.
        assertEquals(List.of(0, 0, 0, 0, 0), List.of(EgosCommands.setFriendNumber(zombie, Game.GREAT_SAGE, 5), EgosCommands.setHinderNumber(zombie, Game.GREAT_SAGE, 5),
                EgosCommands.setEgoNumber(zombie, Game.GREAT_SAGE, 5), EgosCommands.setPersonalityNumber(zombie, Game.GREAT_SAGE, 1), EgosCommands.resetEgo(zombie, Game.GREAT_SAGE)));
    }

    @Test
    void resetRemovesEveryEgoKey() {
        // Eleven keys are planted in both copies. The two edit lines must strip every one of them,
        // leaving two empty tags that print as "{}{}".
        for (ManasSkillInstance skill : List.of(mine, his))
            for (String key : List.of("Ego", "name", "owner", "friendliness", "hinderance", "Break", "speech", "annoyance", "muted", "takenOver", "Evil"))
                skill.getOrCreateTag().m_128405_(key, 1);
        game.lines("/tregos edit reset" + GS, "/tregos edit Steve reset" + GS);
        assertEquals("{}{}", mine.getOrCreateTag() + "" + his.getOrCreateTag());
    }
}
