/*
 * Declares the mod's entity-type tag keys as constants, each named by an id in the
 * foes_and_fortune namespace and built through entityType. The keys only name the tags; which
 * entity types belong to them comes from tag data. The can/cannot pairs let armor, weapon and
 * spawn-rate rules be switched on or off for each type.
 */
package com.obvilin.foesfortune.data;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

public final class FoesTags {
    public static final TagKey<EntityType<?>> CAN_SPAWN_WITH_ARMOR = entityType("can_spawn_with_armor");
    public static final TagKey<EntityType<?>> CANNOT_SPAWN_WITH_ARMOR = entityType("cannot_spawn_with_armor");
    public static final TagKey<EntityType<?>> CAN_SPAWN_WITH_WEAPON = entityType("can_spawn_with_weapon");
    public static final TagKey<EntityType<?>> CANNOT_SPAWN_WITH_WEAPON = entityType("cannot_spawn_with_weapon");
    public static final TagKey<EntityType<?>> PRESERVE_VANILLA_SPAWN_RATE =
            entityType("preserve_vanilla_spawn_rate");
    public static final TagKey<EntityType<?>> REDUCED_SPAWN_RATE = entityType("reduced_spawn_rate");

    private FoesTags() {
    }

    private static TagKey<EntityType<?>> entityType(String path) {
        return TagKey.m_203882_(Registries.f_256939_,
                new ResourceLocation("foes_and_fortune", path));
    }
}
