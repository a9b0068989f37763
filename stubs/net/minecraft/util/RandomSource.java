// Stand-in for Minecraft 1.20.1's RandomSource (stubs/, not shipped), over java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /** nextDouble */
    double m_188500_();

    /** nextInt(bound) */
    int m_188503_(int bound);

    /** create */
    static RandomSource m_216327_() {
        Random random = new Random();
        return new RandomSource() {
            @Override
            public double m_188500_() {
                return random.nextDouble();
            }

            @Override
            public int m_188503_(int bound) {
                return random.nextInt(bound);
            }
        };
    }
}
