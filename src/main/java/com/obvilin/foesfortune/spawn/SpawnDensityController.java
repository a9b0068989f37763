package com.obvilin.foesfortune.spawn;

import com.obvilin.foesfortune.config.FoesServerConfig;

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

    private static double clamp(double chance) {
        return Math.max(0.0, Math.min(1.0, chance));
    }
}
