/*
 * Builds an EntityBaseline from the ObviLin entity standard: max health is floored at 1.0, so 0.5
 * becomes 1.0, and size variants count as allowed unless the standard says false, a null value
 * included.
 */
package com.obvilin.foesfortune.integration.iab;

import com.obvilin.api.ObviLinStandards;
import com.obvilin.foesfortune.integration.EntityBaseline;
import com.obvilin.foesfortune.integration.EntityBaselineResolver;

import net.minecraft.world.entity.LivingEntity;

public final class ObviLinEntityBaselineResolver implements EntityBaselineResolver {
    @Override
    public EntityBaseline resolve(LivingEntity entity) {
        ObviLinStandards.EntityStandard standard = ObviLinStandards.entity(entity);
        return new EntityBaseline(
                Math.max(1.0, standard.maxHealth()),
                standard.sizeVariants() == null || standard.sizeVariants()
        );
    }
}
