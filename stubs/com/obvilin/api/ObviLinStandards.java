// Stand-in for Iron and Blood's entity standards (stubs/, not shipped): a standard per entity type, which the
// host defines; a type with none keeps its own base max health and says nothing of size variants.
package com.obvilin.api;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class ObviLinStandards {
    private static final Map<EntityType<?>, EntityStandard> STANDARDS = new HashMap<>();

    private ObviLinStandards() {
    }

    public static EntityStandard entity(LivingEntity entity) {
        EntityStandard standard = STANDARDS.get(entity.m_6095_());
        return standard != null ? standard : new EntityStandard(entity.m_21051_(Attributes.f_22276_).m_22115_(), null);
    }

    /** Host: the standard for a type. */
    public static void define(EntityType<?> type, EntityStandard standard) {
        STANDARDS.put(type, standard);
    }

    public record EntityStandard(double maxHealth, Boolean sizeVariants) {
    }
}
