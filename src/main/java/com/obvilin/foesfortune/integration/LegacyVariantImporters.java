/*
 * Imports an entity's legacy Iron and Blood variant into its current variant data. Without that
 * mod, the data is just marked complete. Otherwise a static importInto method, looked up by
 * reflection on first use, does the work.
 */
package com.obvilin.foesfortune.integration;

import com.obvilin.foesfortune.data.IVariantData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.fml.ModList;

public final class LegacyVariantImporters {
    private static Method importer;
    private static boolean initialized;

    private LegacyVariantImporters() {
    }

    public static void tryImport(LivingEntity entity, IVariantData target) {
        // Data already marked complete is skipped, so repeated joins do not import again.
        if (target.legacyImportComplete()) {
            return;
        }
        if (!ModList.get().isLoaded("iron_and_blood")) {
            target.markLegacyImportComplete();
            return;
        }
        initialize();
        try {
            // importInto is static, hence the null receiver. Access and invocation failures are
            // rethrown as IllegalStateException.
            importer.invoke(null, entity, target);
        } catch (IllegalAccessException | InvocationTargetException exception) {
            throw new IllegalStateException("Could not import legacy Iron and Blood enemy variant", exception);
        }
    }

    private static void initialize() {
        if (initialized) {
            return;
        }
        // Marked before the lookup, so the reflective lookup runs at most once.
        initialized = true;
        try {
            Class<?> type = Class.forName(
                    "com.obvilin.foesfortune.integration.iab.LegacyObviLinVariantImporter");
            importer = type.getMethod("importInto", LivingEntity.class, IVariantData.class);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Iron and Blood legacy variant importer is unavailable", exception);
        }
    }
}
