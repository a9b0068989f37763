/*
 * Intercepts the category cap that the spawn-state check stores while deciding whether a mob
 * category may spawn at a chunk position, and lets SpawnDensityController supply the value used
 * instead.
 */
package com.obvilin.foesfortune.mixin;

import com.obvilin.foesfortune.spawn.SpawnDensityController;

import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.NaturalSpawner;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(NaturalSpawner.SpawnState.class)
public abstract class NaturalSpawnerSpawnStateMixin {
    /**
     * Replaces the category cap vanilla computes with the scaled cap for that category.
     */
    @ModifyVariable(
        method = "canSpawnForCategory",
        at = @At("STORE"),
        ordinal = 0
    )
    private int foesAndFortune$scaleHostileCap(
        final int vanillaMaxCategoryCount,
        final MobCategory category,
        final ChunkPos position
    ) {
        // With ordinal 0 at a STORE point, the first int local written in canSpawnForCategory is
        // replaced by this return value, so returning the input unchanged keeps the vanilla cap.
        return SpawnDensityController.scaleNaturalCap(vanillaMaxCategoryCount, category);
    }
}
