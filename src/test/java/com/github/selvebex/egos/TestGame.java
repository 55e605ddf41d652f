package com.github.selvebex.egos;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import standin.Game;

/**
 * A fresh world of the stand-in game, with the mod started by its loader once per JVM, and what it
 * printed. Rolls can be fixed: nextFloat gives f, nextInt(n) gives i (at most n - 1).
 */
public class TestGame extends Game {
    public static final Path DIR = Path.of("target", "test-game");
    public final List<String> printed;

    private TestGame(List<String> printed) throws Exception {
        super(DIR, printed::add);
        this.printed = printed;
    }

    public static TestGame start() throws Exception {
        return new TestGame(new ArrayList<>());
    }

    public static RandomSource rolls(float f, int i) {
        return new RandomSource() {
            public int m_188503_(int bound) { return Math.min(i, bound - 1); }
            public float m_188501_() { return f; }
        };
    }

    /** Runs the lines as Dev. */
    public TestGame lines(String... lines) {
        for (String line : lines) run(line);
        return this;
    }

    public static List<String> shown(Player player) {
        return player.messages.stream().map(message -> message.getString()).toList();
    }
}
