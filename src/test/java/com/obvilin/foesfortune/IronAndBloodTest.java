/*
 * Checks that iron_and_blood legacy data on a zombie is turned into a variant the first time the
 * entity is added, and that ObviLinStandards sets the base health the variant scales.
 */
package com.obvilin.foesfortune;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.obvilin.api.LegacyObviLinDataApi;
import com.obvilin.api.ObviLinStandards;
import com.obvilin.foesfortune.api.FoesFortuneApi;
import com.obvilin.foesfortune.data.VariantCapabilities;
import com.obvilin.foesfortune.variant.VariantTier;

import host.Launcher;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Monster;

import org.junit.jupiter.api.Test;

class IronAndBloodTest extends HostTest {

    @Test
    void legacyVariantsAreImportedOnceAndStandardsSetTheBaseline() throws Exception {
        ObviLinStandards.define(EntityType.f_20501_, new ObviLinStandards.EntityStandard(40.0, null));
        ObviLinStandards.define(EntityType.f_20458_, new ObviLinStandards.EntityStandard(30.0, false));
        load("[spawn]\nnight_multiplier = 1.0\n", "iron_and_blood");

        // The legacy tag maps SizeTierOrdinal 7 to VariantTier.HUGE and carries size 1.3 and
        // strength 1.2; constitution and agility come out as 1.0, and SpawnedFromSpawner carries
        // over.
        Monster zombie = EntityType.f_20501_.m_20615_(Launcher.server);
        CompoundTag legacy = new CompoundTag();
        legacy.m_128379_("VariantInitialized", true);
        legacy.m_128405_("SizeTierOrdinal", 7);
        legacy.m_128347_("SizeScale", 1.3);
        legacy.m_128347_("StrengthRoll", 1.2);
        legacy.m_128379_("SpawnedFromSpawner", true);
        LegacyObviLinDataApi.put(zombie, legacy);
        Launcher.server.m_7967_(zombie);
        FoesFortuneApi.Variant variant = variant(zombie);
        assertEquals(new FoesFortuneApi.Variant(VariantTier.HUGE, 1.3, 1.0, 1.2, 1.0, variant.combatScore(), variant.dropMultiplier()), variant);
        assertEquals(true, VariantCapabilities.get(zombie).orElse(null).spawnedFromSpawner());
        // Base 40 from the standard, scaled by size to the power 1.7: 40 × 1.3^1.7 ≈ 40 × 1.562 ≈
        // 62.5.
        assertEquals(40.0 * Math.pow(1.3, 1.7), zombie.m_21233_(), 1e-4);

        // Changing the legacy tag and adding the entity again leaves size 1.3, so the import runs
        // once.
        legacy.m_128347_("SizeScale", 2.0);
        Launcher.server.m_7967_(zombie);
        assertEquals(1.3, variant(zombie).sizeScale());

        // The type defined with false as its second value gets no variant.
        assertFalse(FoesFortuneApi.variant(spawn("minecraft:husk", MobSpawnType.NATURAL)).isPresent());
    }
}
