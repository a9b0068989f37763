/*
 * Chooses the baseline source for a living entity. When iron_and_blood is loaded and the Iron
 * Blood standards option is on, a resolver loaded by reflection answers; otherwise the entity's
 * own max-health attribute does.
 */
package com.obvilin.foesfortune.integration;

import com.obvilin.foesfortune.config.FoesServerConfig;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.fml.ModList;

public final class EntityBaselines {
    /**
     * Stays null unless iron_and_blood is loaded and its resolver class was instantiated.
     */
    private static EntityBaselineResolver obviLin;
    private static boolean initialized;

    private EntityBaselines() {
    }

    public static EntityBaseline resolve(LivingEntity entity) {
        initialize();
        // The config option is read on every call, so turning it off falls back to the vanilla
        // baseline without touching the loaded resolver.
        return obviLin != null && FoesServerConfig.USE_IRON_BLOOD_STANDARDS.get()
                ? obviLin.resolve(entity)
                : vanilla(entity);
    }

    private static synchronized void initialize() {
        if (initialized) {
            return;
        }
        // Set before the load attempt, so the reflective load is tried at most once.
        initialized = true;
        if (!ModList.get().isLoaded("iron_and_blood")) {
            return;
        }
        try {
            Class<?> type = Class.forName("com.obvilin.foesfortune.integration.iab.ObviLinEntityBaselineResolver");
            obviLin = (EntityBaselineResolver) type.getConstructor().newInstance();
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Iron and Blood entity standards bridge is unavailable", exception);
        }
    }

    private static EntityBaseline vanilla(LivingEntity entity) {
        AttributeInstance attribute = entity.m_21051_(Attributes.f_22276_);
        // Without the attribute this falls back to m_21233_(), and the result is floored at 1, so
        // a base of 0.5 becomes 1.0. Vanilla baselines always allow size variants.
        double base = attribute == null ? entity.m_21233_() : attribute.m_22115_();
        return new EntityBaseline(Math.max(1.0D, base), true);
    }
}
