package com.obvilin.foesfortune.mixin;

import com.obvilin.foesfortune.config.FoesServerConfig;
import com.obvilin.foesfortune.spawn.SpawnDensityController;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.BaseSpawner;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Scales how often a spawner ticks by keeping a per-spawner rate budget that decides whether the
 * vanilla tick runs.
 */
@Mixin(BaseSpawner.class)
public abstract class BaseSpawnerRateMixin {
    /**
     * Kept separately on each spawner instance and starts at 0.0, so budgets never mix between
     * spawners and a new spawner object starts with no carried remainder.
     */
    @Unique
    private double foesAndFortune$rateBudget;

    /**
     * Advances the rate budget with the configured spawner multiplier, keeps the remainder for the
     * next tick, and cancels the vanilla tick when the step says not to run.
     */
    @Inject(method = "serverTick", at = @At("HEAD"), cancellable = true)
    private void foesAndFortune$scaleSpawnerRate(
        ServerLevel level,
        BlockPos position,
        CallbackInfo callback
    ) {
        final SpawnDensityController.RateStep step = SpawnDensityController.advanceRateBudget(
            this.foesAndFortune$rateBudget,
            FoesServerConfig.SPAWNER_SPAWN_MULTIPLIER.get()
        );
        // Stored before the cancel check so the remainder also carries across skipped ticks and
        // can build up over later calls.
        this.foesAndFortune$rateBudget = step.remainder();

        // Cancelling at HEAD skips the entire vanilla serverTick body for this tick.
        if (!step.run()) {
            callback.cancel();
        }
    }
}
