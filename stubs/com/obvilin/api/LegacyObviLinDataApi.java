// Stand-in for Iron and Blood's legacy data API (stubs/, not shipped): the legacy variant data an entity carries,
// which the host gives it.
package com.obvilin.api;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;

public final class LegacyObviLinDataApi {
    private static final Map<LivingEntity, CompoundTag> DATA = new WeakHashMap<>();

    private LegacyObviLinDataApi() {
    }

    /** The entity's legacy data; an empty tag when it carries none. */
    public static CompoundTag snapshot(LivingEntity entity) {
        return DATA.getOrDefault(entity, new CompoundTag());
    }

    /** Host: the legacy data the entity was saved with. */
    public static void put(LivingEntity entity, CompoundTag data) {
        DATA.put(entity, data);
    }
}
