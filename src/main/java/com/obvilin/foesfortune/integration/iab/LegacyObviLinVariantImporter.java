/*
 * Copies variant state from an entity's older ObviLin data snapshot into an IVariantData. The tier
 * and the four rolls are copied only when the old tag holds VariantInitialized; each roll whose
 * key check fails becomes 1.0. The spawner flag is copied and the import marked complete in every
 * case.
 */
package com.obvilin.foesfortune.integration.iab;

import com.obvilin.api.LegacyObviLinDataApi;
import com.obvilin.foesfortune.data.IVariantData;
import com.obvilin.foesfortune.variant.VariantTier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;

public final class LegacyObviLinVariantImporter {
    private LegacyObviLinVariantImporter() {
    }

    public static void importInto(LivingEntity entity, IVariantData target) {
        CompoundTag old = LegacyObviLinDataApi.snapshot(entity);
        if (old.m_128471_("VariantInitialized")) {
            VariantTier[] tiers = VariantTier.values();
            // The stored ordinal is clamped into the tier array, so with three tiers an ordinal of
            // 7 picks index 2 and -1 picks index 0.
            VariantTier tier = tiers[Math.max(0, Math.min(tiers.length - 1, old.m_128451_("SizeTierOrdinal")))];
            target.setVariant(tier,
                    old.m_128441_("SizeScale") ? old.m_128459_("SizeScale") : 1.0,
                    old.m_128441_("ConstitutionRoll") ? old.m_128459_("ConstitutionRoll") : 1.0,
                    old.m_128441_("StrengthRoll") ? old.m_128459_("StrengthRoll") : 1.0,
                    old.m_128441_("AgilityRoll") ? old.m_128459_("AgilityRoll") : 1.0);
        }
        target.setSpawnedFromSpawner(old.m_128471_("SpawnedFromSpawner"));
        target.markLegacyImportComplete();
    }
}
