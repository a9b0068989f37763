/*
 * Defines five size tiers in ascending order. roll makes a weighted choice among them from the
 * configured weights, and rollScale draws a scale within the chosen tier's configured bounds.
 */
package com.obvilin.foesfortune.variant;

import com.obvilin.foesfortune.config.FoesServerConfig;

import net.minecraft.util.RandomSource;

public enum VariantTier {
    LITTLE,
    SMALL,
    NORMAL,
    LARGE,
    HUGE;

    /**
     * The weights array must follow the constant order, since the index picks from values().
     * Negative weights count as zero, and an all-zero total yields NORMAL. With weights 1, 2, 4,
     * 2, 1 (total 10), a scaled roll of 3.5 drops to 2.5, then 0.5, then -3.5 at the third weight,
     * giving NORMAL.
     */
    public static VariantTier roll(RandomSource random) {
        double[] weights = {
                FoesServerConfig.LITTLE_WEIGHT.get(),
                FoesServerConfig.SMALL_WEIGHT.get(),
                FoesServerConfig.NORMAL_WEIGHT.get(),
                FoesServerConfig.LARGE_WEIGHT.get(),
                FoesServerConfig.HUGE_WEIGHT.get()
        };
        double total = 0.0D;
        for (double weight : weights) {
            total += Math.max(0.0D, weight);
        }
        if (total <= 0.0D) {
            return NORMAL;
        }
        double roll = random.m_188500_() * total;
        for (int index = 0; index < weights.length; index++) {
            roll -= Math.max(0.0D, weights[index]);
            if (roll < 0.0D) {
                return values()[index];
            }
        }
        return HUGE;
    }

    public double rollScale(RandomSource random) {
        double minimum = switch (this) {
            case LITTLE -> FoesServerConfig.LITTLE_MIN_SCALE.get();
            case SMALL -> FoesServerConfig.SMALL_MIN_SCALE.get();
            case NORMAL -> FoesServerConfig.NORMAL_MIN_SCALE.get();
            case LARGE -> FoesServerConfig.LARGE_MIN_SCALE.get();
            case HUGE -> FoesServerConfig.HUGE_MIN_SCALE.get();
        };
        double maximum = switch (this) {
            case LITTLE -> FoesServerConfig.LITTLE_MAX_SCALE.get();
            case SMALL -> FoesServerConfig.SMALL_MAX_SCALE.get();
            case NORMAL -> FoesServerConfig.NORMAL_MAX_SCALE.get();
            case LARGE -> FoesServerConfig.LARGE_MAX_SCALE.get();
            case HUGE -> FoesServerConfig.HUGE_MAX_SCALE.get();
        };
        // Swapped bounds are reordered and both are floored at 0.25: bounds 1.5 and 1.2 become 1.2
        // to 1.5, while 0.1 and 0.2 both become 0.25.
        double min = Math.max(0.25D, Math.min(minimum, maximum));
        double max = Math.max(min, Math.max(minimum, maximum));
        return min + random.m_188500_() * (max - min);
    }
}
