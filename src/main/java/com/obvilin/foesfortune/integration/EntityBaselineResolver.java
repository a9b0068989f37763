/*
 * Computes an EntityBaseline for a living entity; EntityBaselines loads one implementation
 * reflectively.
 */
package com.obvilin.foesfortune.integration;

import net.minecraft.world.entity.LivingEntity;

public interface EntityBaselineResolver {
    EntityBaseline resolve(LivingEntity entity);
}
