/*
 * Checks two changes the mod makes to Tensura skills, each in a fresh TestGame where Dev learns
 * skills through command lines. Giving a skill instance an ego doubles the mastery and learn
 * points a use earns. A skill whose tag has takenOver set is refused when pressed, while
 * fire_bolt, with the same flag, still passes canInteractSkill as long as its user passes the
 * health check.
 */
package com.github.selvebex.egos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.selvebex.egos.util.ManasUtils;

import standin.Game;

import org.junit.jupiter.api.Test;

class MixinTest {
    @Test
    void developedEgosDoubleTheirPoints() throws Exception {
        TestGame game = TestGame.start().lines("learn tensura:great_sage");
        ManasSkillInstance instance = game.instance(game.dev, "tensura:great_sage");
        // For an unmastered instance, SkillUtils here gives 1, and 2 in a mode, whatever the ego.
        // The rise to 2 and 4 after setEgo(instance, 500, dev) therefore comes from the mod
        // changing those results: 1 × 2 and 2 × 2.
        assertEquals(1, SkillUtils.getBonusMasteryPoint(instance, game.dev));
        assertEquals(2, SkillUtils.getEarningLearnPoint(instance, game.dev, true));

        ManasUtils.setEgo(instance, 500, game.dev);
        assertEquals(2, SkillUtils.getBonusMasteryPoint(instance, game.dev));
        assertEquals(4, SkillUtils.getEarningLearnPoint(instance, game.dev, true));
    }

    @Test
    void takenOverSkillsCannotBeUsed() throws Exception {
        TestGame game = TestGame.start().lines("learn tensura:great_sage", "learn tensura:fire_bolt");
        ManasSkillInstance sage = game.instance(game.dev, "tensura:great_sage");
        ManasSkillInstance magic = game.instance(game.dev, "tensura:fire_bolt");
        sage.getOrCreateTag().m_128379_("takenOver", true);
        magic.getOrCreateTag().m_128379_("takenOver", true);

        game.lines("press tensura:great_sage", "press tensura:fire_bolt");
        // The great_sage refusal is checked as the third printed line. fire_bolt is checked
        // through canInteractSkill instead, which Skill grants while m_21223_ is above zero, so
        // m_21153_(0) turns it false.
        assertEquals("Dev cannot use tensura:great_sage", game.printed.get(2));
        assertTrue(Game.FIRE_BOLT.canInteractSkill(magic, game.dev));
        game.dev.m_21153_(0);
        assertFalse(Game.FIRE_BOLT.canInteractSkill(magic, game.dev));
    }
}
