// Stand-in for Minecraft 1.20.1's Mth (stubs/, not shipped): the helpers the mod calls.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    /** clamp(int) */
    public static int m_14045_(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }

    /** clamp(double) */
    public static double m_14008_(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    /** floor */
    public static int m_14107_(double value) {
        return (int) Math.floor(value);
    }
}
