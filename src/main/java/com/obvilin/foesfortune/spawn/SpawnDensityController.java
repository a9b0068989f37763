package com.obvilin.foesfortune.spawn;

import com.obvilin.foesfortune.config.FoesServerConfig;

import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;

public final class SpawnDensityController {
    private SpawnDensityController() {
    }

    public static double admissionChance(MobSpawnType spawnType) {
        return admissionChance(
                spawnType,
                FoesServerConfig.NIGHT_SPAWN_MULTIPLIER.get(),
                FoesServerConfig.STRUCTURE_SPAWN_MULTIPLIER.get(),
                FoesServerConfig.CHUNK_GENERATION_SPAWN_MULTIPLIER.get(),
                FoesServerConfig.SPAWNER_SPAWN_MULTIPLIER.get(),
                FoesServerConfig.OTHER_SPAWN_MULTIPLIER.get()
        );
    }

    public static double admissionChance(
            MobSpawnType spawnType,
            double night,
            double structure,
            double chunkGeneration,
            double spawner,
            double other) {
        // There is no default branch, so every MobSpawnType constant must be listed. Types not
        // under control get 1.0, which always admits.
        return switch (spawnType) {
            case NATURAL, REINFORCEMENT -> night;
            case STRUCTURE, PATROL -> structure;
            case CHUNK_GENERATION -> chunkGeneration;
            case SPAWNER -> spawner;
            case EVENT, TRIGGERED -> other;
            case BREEDING, MOB_SUMMONED, JOCKEY, CONVERSION,
                    BUCKET, SPAWN_EGG, COMMAND, DISPENSER -> 1.0;
        };
    }

    /** Whether spawns of this type are subject to density control. */
    public static boolean controlsSpawnSource(MobSpawnType spawnType) {
        // This must agree with admissionChance: exactly the types listed true here read a config
        // multiplier there.
        return switch (spawnType) {
            case NATURAL, REINFORCEMENT, STRUCTURE, PATROL,
                    CHUNK_GENERATION, SPAWNER, EVENT, TRIGGERED -> true;
            case BREEDING, MOB_SUMMONED, JOCKEY, CONVERSION,
                    BUCKET, SPAWN_EGG, COMMAND, DISPENSER -> false;
        };
    }

    public static boolean shouldAdmit(MobSpawnType spawnType, double randomSample) {
        return shouldAdmit(admissionChance(spawnType), randomSample);
    }

    public static boolean shouldAdmit(double chance, double randomSample) {
        // A NaN or infinite chance or sample admits rather than blocks.
        if (!Double.isFinite(chance) || !Double.isFinite(randomSample)) {
            return true;
        }

        double clamped = clamp(chance);
        // Chance 0.25 admits a sample of 0.1 and rejects 0.3. A chance of 1.7 clamps to 1.0 and
        // admits any sample. A negative sample is rejected unless the chance is at least 1.0.
        return clamped >= 1.0 || (clamped > 0.0 && randomSample >= 0.0 && randomSample < clamped);
    }

    /** One spawner tick: whether it runs, and the budget carried to the next tick. */
    public record RateStep(boolean run, double remainder) {
    }

    /**
     * Adds the multiplier, clamped to 0..1, to the budget; the tick runs once the budget reaches
     * 1.0 and spends it. A NaN or infinite multiplier runs every tick, as in shouldAdmit.
     */
    public static RateStep advanceRateBudget(double budget, double multiplier) {
        if (!Double.isFinite(multiplier)) {
            return new RateStep(true, 0.0);
        }
        double next = budget + clamp(multiplier);
        return next >= 1.0 ? new RateStep(true, next - 1.0) : new RateStep(false, next);
    }

    /** Only monster attempts are rolled; every other category keeps its rate. */
    public static boolean shouldAttemptNaturalSpawn(MobCategory category, double multiplier, double randomSample) {
        return category != MobCategory.MONSTER || shouldAdmit(multiplier, randomSample);
    }

    /** The monster cap scaled by the natural multiplier and rounded up; other caps stay. */
    public static int scaleNaturalCap(int vanillaCap, MobCategory category) {
        return category != MobCategory.MONSTER ? vanillaCap
                : (int) Math.ceil(vanillaCap * clamp(FoesServerConfig.NIGHT_SPAWN_MULTIPLIER.get()));
    }

    private static double clamp(double chance) {
        return Math.max(0.0, Math.min(1.0, chance));
    }
}
