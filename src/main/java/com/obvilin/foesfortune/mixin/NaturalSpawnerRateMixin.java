package com.obvilin.foesfortune.mixin;

import com.obvilin.foesfortune.config.FoesServerConfig;
import com.obvilin.foesfortune.spawn.SpawnDensityController;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.chunk.LevelChunk;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Scales how often vanilla attempts natural spawning for a category in a chunk.
 */
@Mixin(NaturalSpawner.class)
public abstract class NaturalSpawnerRateMixin {
    /**
     * Rolls against the configured night spawn multiplier before the chunk is processed and
     * cancels the attempt when the roll fails.
     */
    @Inject(method = "spawnCategoryForChunk", at = @At("HEAD"), cancellable = true)
    private static void foesAndFortune$scaleNaturalSpawnRate(
        MobCategory category,
        ServerLevel level,
        LevelChunk chunk,
        NaturalSpawner.SpawnPredicate predicate,
        NaturalSpawner.AfterSpawnCallback callback,
        CallbackInfo cancellableInfo
    ) {
        // The multiplier is read on every call, so a config change applies to the next attempt.
        // Each category in each chunk gets its own independent roll.
        if (
            !SpawnDensityController.shouldAttemptNaturalSpawn(
                category,
                FoesServerConfig.NIGHT_SPAWN_MULTIPLIER.get(),
                level.m_213780_().m_188500_()
            )
        ) {
            // Only this category's attempt in this chunk is dropped; other categories are still
            // rolled separately.
            cancellableInfo.cancel();
        }
    }
}
