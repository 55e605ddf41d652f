/*
 * Tests EgosCommandHelper's skill trading and mastery check and ManasUtils.transfer. Every test
 * starts with Dev holding tensura:sage, the 100000 magicule a fresh game gives, and a command
 * source for Dev at permission level 4.
 */
package com.github.selvebex.egos;

import static com.github.selvebex.egos.CommandsTest.magicule;
import static org.junit.jupiter.api.Assertions.*;
import static standin.Game.*;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.selvebex.egos.util.EgosCommandHelper;
import com.github.selvebex.egos.util.ManasUtils;
import java.util.List;
import java.util.Set;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HelpersTest {
    TestGame game;
    Player dev;
    CommandSourceStack source;

    @BeforeEach
    void start() throws Exception {
        game = TestGame.start().lines("learn tensura:sage");
        dev = game.dev;
        source = new CommandSourceStack(game.server, dev, 4);
    }

    /**
     * Shared outcome check: Sage gone, Great Sage held with the NoMagiculeCost flag as expected,
     * the given magicule left, and exactly one congratulation message.
     */
    void traded(boolean free, double magicule) {
        assertFalse(SkillUtils.hasSkill(dev, SAGE));
        assertEquals(free, game.instance(dev, "tensura:great_sage").getOrCreateTag().m_128471_("NoMagiculeCost"));
        assertEquals(magicule, magicule(dev));
        assertEquals(List.of("§3Congrats! Evolved"), TestGame.shown(dev));
    }

    @Test
    void craftSkillTradesTheSkillForItsEpCost() {
        EgosCommandHelper.craftSkill(source, dev, SAGE, GREAT_SAGE, "Evolved");
        // Crafting charges for the new skill: 100000 becomes 90000 and the skill carries no free
        // flag.
        traded(false, 90000);
    }

    @Test
    void optimizeSkillTradesTheSkillFree() {
        EgosCommandHelper.optimizeSkill(source, dev, SAGE, GREAT_SAGE, "Evolved");
        // Optimizing charges nothing and marks the skill free of magicule cost.
        traded(true, 100000);
    }

    @Test
    void tradingForASkillAlreadyHeldDoesNothing() {
        // With Great Sage already held, both calls leave Sage in place, take no magicule and print
        // nothing.
        game.lines("learn tensura:great_sage");
        EgosCommandHelper.craftSkill(source, dev, SAGE, GREAT_SAGE, "Evolved");
        EgosCommandHelper.optimizeSkill(source, dev, SAGE, GREAT_SAGE, "Evolved");
        assertTrue(SkillUtils.hasSkill(dev, SAGE));
        assertEquals(100000, magicule(dev));
        assertEquals(List.of(), TestGame.shown(dev));
    }

    @Test
    void modifiableOnlyWhenMastered() {
        ResourceLocation sage = new ResourceLocation("tensura:sage");
        // Freshly learned Sage is not modifiable. At mastery 100 it is.
        assertFalse(EgosCommandHelper.modifiable(dev, sage));
        game.instance(dev, "tensura:sage").setMastery(100);
        assertTrue(EgosCommandHelper.modifiable(dev, sage));
        // An id Dev does not hold throws a NullPointerException instead of returning false.
        assertThrows(NullPointerException.class, () -> EgosCommandHelper.modifiable(dev, new ResourceLocation("tensura:nothing")));
    }

    @Test
    void transferCopiesTheEgoButNotItsState() {
        ManasSkillInstance from = game.instance(dev, "tensura:sage"), to = new ManasSkillInstance(SAGE);
        CompoundTag tag = CommandsTest.ego(from, 500, 7);
        // Six extra keys and a name are planted, and Steve is added as owner.
        for (String key : List.of("hinderance", "Break", "annoyance", "muted", "takenOver", "Evil")) tag.m_128405_(key, 1);
        tag.m_128359_("name", "Ciel");
        ManasUtils.addOwner(from, game.steve.m_20148_());
        ManasUtils.transfer(to, from);
        CompoundTag got = to.getOrCreateTag();
        // Only these six keys survive the transfer: Break, annoyance, muted and takenOver are
        // dropped, while hinderance and Evil are copied.
        assertEquals(Set.of("Ego", "friendliness", "hinderance", "name", "owner", "Evil"), got.m_128431_());
        assertEquals("500 7 1 1 Ciel", got.m_128451_("Ego") + " " + got.m_128451_("friendliness") + " " + got.m_128451_("hinderance") + " " + got.m_128451_("Evil") + " " + got.m_128461_("name"));
        // The ownership entry is copied as well, so Steve owns the new instance.
        assertTrue(ManasUtils.isOwner(to, game.steve));
    }
}
