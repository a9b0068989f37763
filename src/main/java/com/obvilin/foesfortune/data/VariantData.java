/*
 * Holds one entity's variant values and keeps each multiplier in range. setVariant and
 * deserializeNBT both pass numbers through clamp, while copyFrom takes the source's values as they
 * are. serializeNBT writes every field under a named key plus DataVersion 2, and deserializeNBT
 * reads the same keys back, so a saved and reloaded instance keeps its clamped values.
 */
package com.obvilin.foesfortune.data;

import com.obvilin.foesfortune.variant.VariantTier;

import net.minecraft.nbt.CompoundTag;

public final class VariantData implements IVariantData {
    /**
     * Stays false until setVariant runs, or until a true value is copied or loaded; until then the
     * other fields hold the neutral NORMAL tier and 1.0 multipliers.
     */
    private boolean initialized;
    private VariantTier tier = VariantTier.NORMAL;
    private double sizeScale = 1.0D;
    private double constitution = 1.0D;
    private double strength = 1.0D;
    private double agility = 1.0D;
    private boolean spawnedFromSpawner;
    /**
     * Set by markLegacyImportComplete; in this class only copyFrom or deserializeNBT from a source
     * holding false can turn it back off.
     */
    private boolean legacyImportComplete;

    @Override
    public boolean initialized() {
        return initialized;
    }

    @Override
    public VariantTier tier() {
        return tier;
    }

    @Override
    public double sizeScale() {
        return sizeScale;
    }

    @Override
    public double constitution() {
        return constitution;
    }

    @Override
    public double strength() {
        return strength;
    }

    @Override
    public double agility() {
        return agility;
    }

    @Override
    public boolean spawnedFromSpawner() {
        return spawnedFromSpawner;
    }

    @Override
    public boolean legacyImportComplete() {
        return legacyImportComplete;
    }

    @Override
    public void setVariant(
            VariantTier tier,
            double sizeScale,
            double constitution,
            double strength,
            double agility) {
        this.initialized = true;
        // A null tier becomes NORMAL, so serializeNBT's tier.name() has a constant to name.
        this.tier = tier == null ? VariantTier.NORMAL : tier;
        // Size has a narrower range than the stats: 12.0 becomes 8.0, 0.1 becomes 0.25, and NaN or
        // infinity becomes 1.0.
        this.sizeScale = clamp(sizeScale, 0.25D, 8.0D);
        this.constitution = clamp(constitution, 0.1D, 10.0D);
        this.strength = clamp(strength, 0.1D, 10.0D);
        this.agility = clamp(agility, 0.1D, 10.0D);
    }

    @Override
    public void setSpawnedFromSpawner(boolean spawnedFromSpawner) {
        this.spawnedFromSpawner = spawnedFromSpawner;
    }

    @Override
    public void markLegacyImportComplete() {
        this.legacyImportComplete = true;
    }

    @Override
    public void copyFrom(IVariantData source) {
        this.initialized = source.initialized();
        this.tier = source.tier();
        this.sizeScale = source.sizeScale();
        this.constitution = source.constitution();
        this.strength = source.strength();
        this.agility = source.agility();
        this.spawnedFromSpawner = source.spawnedFromSpawner();
        this.legacyImportComplete = source.legacyImportComplete();
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("DataVersion", 2);
        tag.m_128379_("Initialized", initialized);
        tag.m_128359_("Tier", tier.name());
        tag.m_128347_("SizeScale", sizeScale);
        tag.m_128347_("Constitution", constitution);
        tag.m_128347_("Strength", strength);
        tag.m_128347_("Agility", agility);
        tag.m_128379_("SpawnedFromSpawner", spawnedFromSpawner);
        tag.m_128379_("LegacyImportComplete", legacyImportComplete);
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        this.initialized = tag.m_128471_("Initialized");
        // A stored name that matches no VariantTier constant makes valueOf throw
        // IllegalArgumentException, and the tier falls back to NORMAL.
        try {
            this.tier = VariantTier.valueOf(tag.m_128461_("Tier"));
        } catch (IllegalArgumentException ignored) {
            this.tier = VariantTier.NORMAL;
        }
        // Stored values are clamped again on load, so edited or corrupt numbers land in range; for
        // example, a saved Strength of 50.0 loads as 10.0.
        this.sizeScale = clamp(tag.m_128459_("SizeScale"), 0.25D, 8.0D);
        this.constitution = clamp(tag.m_128459_("Constitution"), 0.1D, 10.0D);
        this.strength = clamp(tag.m_128459_("Strength"), 0.1D, 10.0D);
        this.agility = clamp(tag.m_128459_("Agility"), 0.1D, 10.0D);
        this.spawnedFromSpawner = tag.m_128471_("SpawnedFromSpawner");
        this.legacyImportComplete = tag.m_128471_("LegacyImportComplete");
    }

    // Non-finite values fall back to the neutral multiplier 1.0.
    private static double clamp(double value, double minimum, double maximum) {
        // Finite values are pinned to the bounds, so clamp(12.0, 0.25, 8.0) gives 8.0, but
        // +Infinity gives 1.0, not 8.0.
        return Double.isFinite(value) ? Math.max(minimum, Math.min(maximum, value)) : 1.0D;
    }
}
