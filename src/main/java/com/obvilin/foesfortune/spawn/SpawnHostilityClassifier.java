package com.obvilin.foesfortune.spawn;

import com.obvilin.foesfortune.data.FoesTags;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.animal.AbstractGolem;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.npc.AbstractVillager;

/** Decides whether a mob's spawn rate should be reduced. */
public final class SpawnHostilityClassifier {
    private SpawnHostilityClassifier() {
    }

    public static boolean shouldReduceSpawnRate(Mob mob) {
        // A null mob is never reduced.
        if (mob == null) {
            return false;
        }

        return shouldReduceSpawnRate(
                mob.m_6095_().m_204039_(FoesTags.PRESERVE_VANILLA_SPAWN_RATE),
                mob.m_6095_().m_204039_(FoesTags.REDUCED_SPAWN_RATE),
                mob.m_6095_().m_20674_().m_21609_(),
                mob instanceof Enemy,
                mob instanceof NeutralMob
                        || mob instanceof Animal
                        || mob instanceof OwnableEntity
                        || mob instanceof AbstractVillager
                        || mob instanceof AbstractGolem
                        || mob instanceof Piglin
        );
    }

    /**
     * Decision order:
     * 1. Preserve-vanilla always wins.
     * 2. Explicit hostile tag reduces next.
     * 3. Neutral/animal/owned/villager/golem/piglin style markers preserve vanilla.
     * 4. Any friendly category preserves vanilla.
     * 5. Plain enemies reduce spawn rate.
     */
    public static boolean shouldReduceSpawnRate(
            boolean preserveVanillaSpawnRate,
            boolean explicitReducedSpawnRate,
            boolean friendlyCategory,
            boolean enemyMarker,
            boolean nonHostileMarker) {
        // The preserve tag outranks everything, including the explicit reduce tag.
        if (preserveVanillaSpawnRate) {
            return false;
        }

        // The explicit reduce tag outranks the friendly category and the non-hostile markers.
        if (explicitReducedSpawnRate) {
            return true;
        }

        // Friendly categories and non-hostile markers preserve vanilla spawnability
        // even when the mob is also marked as an enemy.
        if (friendlyCategory || nonHostileMarker) {
            return false;
        }

        // A mob with no enemy marker, no tag and no friendly signal keeps its vanilla spawn rate.
        return enemyMarker;
    }
}
