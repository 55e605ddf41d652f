// Stand-in for Minecraft's RandomSource, over java.util.Random.
package net.minecraft.util;

import java.util.Random;

/**
 * Unlike Minecraft's create(), this makes a plain unseeded java.util.Random, so nothing ties its
 * rolls to the world seed.
 */
public interface RandomSource {
    /** nextInt(bound) */
    int m_188503_(int bound);

    /** nextFloat */
    float m_188501_();

    /** create */
    static RandomSource m_216327_() {
        Random random = new Random();
        return new RandomSource() {
            public int m_188503_(int bound) { return random.nextInt(bound); }
            public float m_188501_() { return random.nextFloat(); }
        };
    }
}
