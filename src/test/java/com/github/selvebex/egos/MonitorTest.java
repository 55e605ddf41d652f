/*
 * Checks that after a client logs in as Dev, the game keeps running for at least 15 seconds and
 * then stops within a further 30. By then egos_logs/unauthorized_access.log holds Dev's UUID, and
 * the player has been shown one message. The log is deleted first so that its first line comes
 * from this run, and the file and its folder are removed at the end.
 */
package com.github.selvebex.egos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import standin.Game;

import org.junit.jupiter.api.Test;

class MonitorTest {
    @Test
    void anUnlistedPlayerIsLoggedAndDisabled() throws Exception {
        TestGame.start();
        Path log = Path.of("egos_logs/unauthorized_access.log");
        Files.deleteIfExists(log);
        Minecraft minecraft = new Minecraft(new User(Game.profile("Dev")), null);
        // The message is read back from this player through TestGame.shown, so the player is set
        // before the login event is posted.
        minecraft.f_91074_ = new LocalPlayer(new Level(null), Game.profile("Dev"));

        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
        Thread.sleep(15_000);
        assertTrue(minecraft.isRunning());
        // Polls every 100 ms up to 300 times, 30 seconds in all, and stops early once isRunning
        // turns false.
        for (int i = 0; i < 300 && minecraft.isRunning(); i++) Thread.sleep(100);

        assertFalse(minecraft.isRunning());
        List<String> lines = Files.readAllLines(log);
        assertTrue(lines.get(0).endsWith("UUID: " + Game.profile("Dev").getId() + " \u2014 Caught by monitor thread"));
        assertEquals(List.of("\u00A7cMod disabled: Unauthorized use detected.\nYour ID has been logged."), TestGame.shown(minecraft.f_91074_));
        // The folder goes last, after its file, since Files.delete refuses a folder that is not
        // empty.
        Files.delete(log);
        Files.delete(log.getParent());
    }
}
