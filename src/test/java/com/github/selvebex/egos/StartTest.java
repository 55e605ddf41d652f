/*
 * Starts the mod through TestGame and checks what the loader sets up: the common config file with
 * its defaults, three capabilities, the enableEgoNaming game rule, the tregos command and a
 * SkillDistributeEvent listener. The other tests reload an edited config, gate ego development and
 * naming with game rules, and round-trip capabilities through serializeCaps and deserializeCaps.
 * The config test must put the defaults back, because all tests share TestGame.DIR and
 * theLoaderStartsTheMod reads the file's default text.
 */
package com.github.selvebex.egos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.selvebex.egos.capability.effects.EgosEffectsCapability;
import com.github.selvebex.egos.capability.race.EgosPlayerCapability;
import com.github.selvebex.egos.capability.skills.EgosSkillCapability;
import com.github.selvebex.egos.config.EgosConfig;
import com.github.selvebex.egos.util.ManasUtils;
import com.github.selvebex.virtuoso.event.SkillDistributeEvent;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import standin.Game;
import standin.ModLoader;

import org.junit.jupiter.api.Test;

class StartTest {
    /**
     * The loader writes this file on start. theConfigFileChangesTheRules edits it and deletes it
     * afterwards, so the next load goes back to the defaults.
     */
    private static final Path CONFIG = TestGame.DIR.resolve("config/tregos-common.toml");

    @Test
    void theLoaderStartsTheMod() throws Exception {
        TestGame game = TestGame.start();
        assertTrue(Files.readString(CONFIG).contains("maxEgos = 3"));
        assertTrue(EgosEffectsCapability.CAPABILITY.isRegistered() && EgosPlayerCapability.CAPABILITY.isRegistered()
                && EgosSkillCapability.CAPABILITY.isRegistered());
        // The mod's enableEgoNaming rule can be looked up by name and reads true in a fresh level.
        assertTrue(game.level.m_46469_().m_46207_(net.minecraft.world.level.GameRules.byName("enableEgoNaming")));

        game.lines("learn tensura:great_sage", "/tregos get ego tensura:great_sage");
        // The get command reports to Dev, and Dev's first shown message names the skill by its
        // display name.
        assertEquals("Skill: Great Sage", TestGame.shown(game.dev).get(0));

        ManasSkillInstance instance = game.instance(game.dev, "tensura:great_sage");
        ManasUtils.setEgo(instance, 600, game.dev);
        SkillDistributeEvent event = new SkillDistributeEvent(game.dev, game.steve, instance);
        MinecraftForge.EVENT_BUS.post(event);
        // With an ego of 600, a listener replaces the instance the event carries. Only identity is
        // checked, not what the new instance holds.
        assertNotSame(instance, event.getSkill());
    }

    @Test
    void theConfigFileChangesTheRules() throws Exception {
        TestGame game = TestGame.start().lines("learn tensura:pride");
        String defaults = Files.readString(CONFIG);
        try {
            // Three edits: maxEgos 3 to 0, deathSaveChance 5 to 500, and tensura:pride put first
            // in egoBlacklist. Each search text must match the loader's output exactly, or replace
            // leaves the file unchanged and the asserts below fail.
            Files.writeString(CONFIG, defaults.replace("maxEgos = 3", "maxEgos = 0").replace("deathSaveChance = 5", "deathSaveChance = 500")
                    .replace("egoBlacklist = [", "egoBlacklist = [\"tensura:pride\", "));
            ModLoader.loadConfigs(TestGame.DIR);
            assertEquals(0, EgosConfig.INSTANCE.skillsConfig.maxEgos.get());
            // The value 500 is rejected on reload, and the setting reads its default of 5.
            assertEquals(5, EgosConfig.INSTANCE.skillsConfig.deathSaveChance.get());
            assertTrue(ManasUtils.isBlacklisted(Game.PRIDE));
            // Fixed rolls (nextFloat 0.99, nextInt 0) keep the press from depending on chance.
            // With maxEgos 0 and pride blacklisted, its Ego tag stays 0.
            game.dev.random = TestGame.rolls(0.99F, 0);
            game.lines("press tensura:pride");
            assertEquals(0, game.instance(game.dev, "tensura:pride").getOrCreateTag().m_128451_("Ego"));
        } finally {
            // Deleting the file and reloading brings back the defaults. The check after this block
            // and the maxEgos = 3 check in theLoaderStartsTheMod both rely on that.
            Files.delete(CONFIG);
            ModLoader.loadConfigs(TestGame.DIR);
        }
        assertFalse(ManasUtils.isBlacklisted(Game.PRIDE));
    }

    @Test
    void gamerulesGateUniquesAndNaming() throws Exception {
        TestGame game = TestGame.start().lines("learn tensura:great_sage", "learn tensura:pride", "gamerule enableUnique false");
        // With enableUnique false, great_sage cannot develop an ego while pride still can.
        assertFalse(ManasUtils.canDevelopEgo(game.instance(game.dev, "tensura:great_sage"), game.dev));
        assertTrue(ManasUtils.canDevelopEgo(game.instance(game.dev, "tensura:pride"), game.dev));

        ManasSkillInstance pride = game.instance(game.dev, "tensura:pride");
        ManasUtils.setEgo(pride, 500, game.dev);
        ManasUtils.setFriendliness(pride, 1000);
        // Naming is tried after enableEgoNaming is turned off. It fails with the Naming failed
        // message, and the skill stays unnamed despite its ego of 500 and friendliness of 1000.
        game.lines("gamerule enableEgoNaming false", "/tregos name tensura:pride Lucifer");
        assertFalse(ManasUtils.isNamed(pride));
        assertEquals("\u00A7cNaming failed.", TestGame.shown(game.dev).get(0));
    }

    @Test
    void capabilitiesAreAttachedAndSaved() throws Exception {
        TestGame game = TestGame.start();
        // A zombie mob gets the effects capability, so the 2.5 it stores reads back. It gets no
        // skill capability, and isFated is false for it.
        Mob zombie = new Mob(new EntityType<>(new ResourceLocation("minecraft:zombie")), game.level);
        EgosEffectsCapability.getFrom(zombie).ifPresent(effects -> effects.setSoulSeveranceAmount(2.5));
        assertEquals(2.5, EgosEffectsCapability.getSoulSeverance(zombie));
        assertFalse(zombie.getCapability(EgosSkillCapability.CAPABILITY).isPresent());
        assertFalse(EgosPlayerCapability.isFated(zombie));

        // Values are set on Dev's three capabilities before serializing. The cycle owner is never
        // set, so it must come back null.
        UUID owner = UUID.randomUUID();
        EgosPlayerCapability.getFrom(game.dev).ifPresent(race -> {
            race.setInfluenced(true);
            race.setFated(true);
        });
        game.dev.getCapability(EgosSkillCapability.CAPABILITY).ifPresent(skills -> {
            skills.setFinalOwner(owner);
            skills.setInReincarnation(true);
        });
        EgosEffectsCapability.getFrom(game.dev).ifPresent(effects -> effects.setSpinAge(7));

        Player loaded = new Player(game.level, Game.profile("Dev"), 4);
        // The new player with Dev's profile gets only what serializeCaps wrote, so each assert
        // below checks one saved field. isFae reads true after setInfluenced(true) on the
        // original.
        loaded.deserializeCaps(game.dev.serializeCaps());
        assertTrue(EgosPlayerCapability.isFae(loaded) && EgosPlayerCapability.isFated(loaded));
        EgosSkillCapability skills = (EgosSkillCapability) loaded.getCapability(EgosSkillCapability.CAPABILITY).resolve().orElseThrow();
        assertEquals(owner, skills.getFinalOwner());
        assertEquals(null, skills.getCycleOwner());
        assertTrue(skills.isInReincarnation());
        assertEquals(7, EgosEffectsCapability.getFrom(loaded).resolve().orElseThrow().getSpinAge());
    }
}
