/*
 * Defines the variant record kept for each entity: a tier, size, constitution, strength and
 * agility multipliers, a spawner flag and a one-way legacy-import flag. It is written through
 * setters, copyFrom or NBT via INBTSerializable.
 */
package com.obvilin.foesfortune.data;

import com.obvilin.foesfortune.variant.VariantTier;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.util.INBTSerializable;

public interface IVariantData extends INBTSerializable<CompoundTag> {
    boolean initialized();

    VariantTier tier();

    double sizeScale();

    double constitution();

    double strength();

    double agility();

    boolean spawnedFromSpawner();

    boolean legacyImportComplete();

    void setVariant(
            VariantTier tier,
            double sizeScale,
            double constitution,
            double strength,
            double agility);

    void setSpawnedFromSpawner(boolean spawnedFromSpawner);

    void markLegacyImportComplete();

    void copyFrom(IVariantData source);
}
