package com.obvilin.foesfortune.api;

import com.obvilin.foesfortune.data.IVariantData;
import com.obvilin.foesfortune.data.VariantCapabilities;
import com.obvilin.foesfortune.variant.VariantManager;
import com.obvilin.foesfortune.variant.VariantTier;

import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;

/**
 * Public accessors for other mods that need Worthy Adversaries information
 * without depending on its capability internals.
 */
public final class FoesFortuneApi {

    private FoesFortuneApi() {}

    /**
     * Snapshot returned by variant(); the two scores are computed when the record is built and are
     * not updated afterwards.
     */
    public record Variant(VariantTier tier, double sizeScale, double constitution, double strength,
            double agility, double combatScore, double dropMultiplier) {}

    /** Immutable information for an initialized enhanced mob, otherwise empty. */
    public static Optional<Variant> variant(LivingEntity entity) {
        // Returns empty both for entities without the capability and for ones whose variant is not
        // yet initialized.
        return VariantCapabilities.get(entity)
                .filter(IVariantData::initialized)
                .map(variant -> new Variant(variant.tier(), variant.sizeScale(),
                        variant.constitution(), variant.strength(), variant.agility(),
                        VariantManager.combatScore(entity), VariantManager.dropMultiplier(entity)));
    }

    /** Mob-variant input for body-based external damage formulas; 1.0 when not initialized. */
    public static double bodyDamageMultiplier(LivingEntity entity) {
        // Size is weighted more than linearly. For example, sizeScale 2.0 and strength 1.5 give
        // 2^1.25 ≈ 2.378, times 1.5 ≈ 3.57. Uninitialized mobs are neutral at 1.0.
        return VariantCapabilities.get(entity)
                .filter(IVariantData::initialized)
                .map(variant -> Math.pow(variant.sizeScale(), 1.25) * variant.strength())
                .orElse(1.0);
    }

    /** Mob-variant input for armor-opposed external damage formulas; 1.0 when not initialized. */
    public static double defenseDamageMultiplier(LivingEntity entity) {
        // The exponent 1.0 leaves size linear. With the same 2.0 and 1.5 inputs this gives 3.0,
        // lower than the body multiplier of ≈ 3.57.
        return VariantCapabilities.get(entity)
                .filter(IVariantData::initialized)
                .map(variant -> Math.pow(variant.sizeScale(), 1.0) * variant.strength())
                .orElse(1.0);
    }

    /**
     * @deprecated Use {@link #bodyDamageMultiplier(LivingEntity)}.
     */
    @Deprecated(forRemoval = false)
    public static double lethalityMultiplier(LivingEntity entity) {
        // Kept only as an alias, so old callers get exactly the body multiplier.
        return bodyDamageMultiplier(entity);
    }

    /**
     * @deprecated Use {@link #defenseDamageMultiplier(LivingEntity)}.
     */
    @Deprecated(forRemoval = false)
    public static double penetrationMultiplier(LivingEntity entity) {
        // Kept only as an alias for the defense multiplier.
        return defenseDamageMultiplier(entity);
    }

    /** Forces the given size scale onto the entity's variant. */
    public static boolean forceSizeScale(LivingEntity entity, double requestedScale) {
        // The boolean result comes straight from VariantManager.
        return VariantManager.forceSizeScale(entity, requestedScale);
    }
}
