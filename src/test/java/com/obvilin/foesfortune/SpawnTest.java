/*
 * Tests hostile spawn admission at two levels. Whole spawns go through Launcher.spawn, where a
 * null result means the spawn was refused. The static helpers of SpawnDensityController,
 * SpawnHostilityClassifier and SpawnCycleAdmission are fed fixed inputs. Config multipliers set
 * the chance for each spawn source, and a spawner's decision is shared by every spawn it makes in
 * one tick.
 */
package com.obvilin.foesfortune;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obvilin.foesfortune.spawn.SpawnCycleAdmission;
import com.obvilin.foesfortune.spawn.SpawnDensityController;
import com.obvilin.foesfortune.spawn.SpawnHostilityClassifier;

import host.Launcher;

import java.util.HashSet;
import java.util.Set;
import java.util.function.DoubleSupplier;

import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.BaseSpawner;

import org.junit.jupiter.api.Test;

class SpawnTest extends HostTest {

    @Test
    void hostileSpawnsAreAdmittedBySourceAndPreservedTypesAlways() throws Exception {
        data("foes_and_fortune/tags/entity_types/preserve_vanilla_spawn_rate.json", "{\"values\": [\"minecraft:husk\"]}");
        // With night_multiplier 0, a natural zombie is refused. Structure spawns run at 1.0, and a
        // spawn egg is not a controlled source. The pig, the zombified piglin and the husk listed
        // in the preserve_vanilla_spawn_rate tag all get through.
        load("[spawn]\nnight_multiplier = 0.0\nstructure_multiplier = 1.0\n");
        assertNull(spawn("minecraft:zombie", MobSpawnType.NATURAL));
        assertNotNull(spawn("minecraft:zombie", MobSpawnType.STRUCTURE));
        assertNotNull(spawn("minecraft:zombie", MobSpawnType.SPAWN_EGG));
        assertNotNull(spawn("minecraft:pig", MobSpawnType.NATURAL));
        assertNotNull(spawn("minecraft:zombified_piglin", MobSpawnType.NATURAL));
        assertNotNull(spawn("minecraft:husk", MobSpawnType.NATURAL));
    }

    @Test
    void spawnsFromOneSpawnerInOneTickShareADecision() throws Exception {
        load("[spawn]\nspawner_multiplier = 0.5\n");
        BaseSpawner spawner = new BaseSpawner();
        Set<Boolean> outcomes = new HashSet<>();
        // Each tick, the first spawn draws the decision and the next three from the same spawner
        // must match it; over 40 ticks at 0.5, both outcomes are expected.
        for (int tick = 0; tick < 40; tick++) {
            Launcher.server.tick();
            boolean first = Launcher.spawn("minecraft:skeleton", MobSpawnType.SPAWNER, spawner) != null;
            for (int spawn = 0; spawn < 3; spawn++) {
                assertEquals(first, Launcher.spawn("minecraft:skeleton", MobSpawnType.SPAWNER, spawner) != null);
            }
            outcomes.add(first);
        }
        assertEquals(Set.of(true, false), outcomes);
    }

    @Test
    void theControlledSourcesAreTheOnesWithAMultiplier() {
        for (MobSpawnType type : MobSpawnType.values()) {
            // Every multiplier differs from 1, so a chance of exactly 1.0 marks a source that no
            // multiplier applies to.
            double chance = SpawnDensityController.admissionChance(type, 0.1, 0.2, 0.3, 0.4, 0.5);
            assertEquals(SpawnDensityController.controlsSpawnSource(type), chance != 1.0, type.name());
        }
    }

    @Test
    void admissionEdges() {
        assertTrue(SpawnDensityController.shouldAdmit(Double.NaN, 0.99));
        assertTrue(SpawnDensityController.shouldAdmit(0.0, Double.POSITIVE_INFINITY));
        // A chance above 1 admits and a negative one refuses; within range, admission needs the
        // second value below the first: 0.1 < 0.25 admits, 0.3 does not.
        assertTrue(SpawnDensityController.shouldAdmit(1.7, 0.99));
        assertFalse(SpawnDensityController.shouldAdmit(-0.5, 0.0));
        assertTrue(SpawnDensityController.shouldAdmit(0.25, 0.1));
        assertFalse(SpawnDensityController.shouldAdmit(0.25, 0.3));
        assertFalse(SpawnDensityController.shouldAdmit(0.5, -0.1));
        assertTrue(SpawnDensityController.shouldAdmit(1.0, -0.1));
    }

    @Test
    void classificationFollowsItsDecisionOrder() {
        // Traced from these cases: with the first flag set the answer is false; otherwise the
        // second set gives true, and otherwise the third set gives false. Only then does the
        // fourth give true, unless the fifth is also set.
        assertFalse(SpawnHostilityClassifier.shouldReduceSpawnRate(null));
        assertFalse(SpawnHostilityClassifier.shouldReduceSpawnRate(true, true, false, true, false));
        assertTrue(SpawnHostilityClassifier.shouldReduceSpawnRate(false, true, true, false, true));
        assertFalse(SpawnHostilityClassifier.shouldReduceSpawnRate(false, false, true, true, false));
        assertFalse(SpawnHostilityClassifier.shouldReduceSpawnRate(false, false, false, true, true));
        assertTrue(SpawnHostilityClassifier.shouldReduceSpawnRate(false, false, false, true, false));
        assertFalse(SpawnHostilityClassifier.shouldReduceSpawnRate(false, false, false, false, false));
    }

    @Test
    void aCycleDecisionLastsOneTickAndNeedsAnOwner() {
        Object owner = new Object();
        DoubleSupplier never = () -> {
            throw new AssertionError("no sample is drawn");
        };
        // The first call for owner and tick 5 draws 0.1 < 0.5 and admits, and the second reuses
        // that result without sampling. Tick 6 draws 0.9 and refuses. With no owner the call
        // admits without drawing, even at chance 0.
        assertTrue(SpawnCycleAdmission.shouldAdmit(owner, 5, 0.5, () -> 0.1));
        assertTrue(SpawnCycleAdmission.shouldAdmit(owner, 5, 0.5, never));
        assertFalse(SpawnCycleAdmission.shouldAdmit(owner, 6, 0.5, () -> 0.9));
        assertTrue(SpawnCycleAdmission.shouldAdmit(null, 6, 0.0, never));
    }
}
