/*
 * Caches one admission roll per cycle owner per game tick, so all spawn attempts sharing an owner
 * in that tick are admitted or rejected together.
 */
package com.obvilin.foesfortune.spawn;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.DoubleSupplier;

import org.jetbrains.annotations.Nullable;

/** Shares one admission decision per cycle owner within the same game tick. */
public final class SpawnCycleAdmission {
    /**
     * Weak keys let an owner be collected without explicit removal; the map is not thread-safe,
     * hence the lock.
     */
    private static final Map<Object, Decision> DECISIONS = new WeakHashMap<>();

    private SpawnCycleAdmission() {
    }

    public static boolean shouldAdmit(
            @Nullable Object cycleOwner,
            long gameTime,
            double chance,
            DoubleSupplier randomSample) {
        if (cycleOwner == null) {
            return true;
        }

        synchronized (DECISIONS) {
            Decision previous = DECISIONS.get(cycleOwner);
            // A repeat call in the same tick reuses the stored result and ignores its own chance
            // and sample. If a call at tick 100 is admitted, a second call at tick 100 with chance
            // 0 still returns true, while tick 101 rolls afresh.
            if (previous != null && previous.gameTime() == gameTime) {
                return previous.admitted();
            }

            boolean admitted = SpawnDensityController.shouldAdmit(chance, randomSample.getAsDouble());
            DECISIONS.put(cycleOwner, new Decision(gameTime, admitted));
            return admitted;
        }
    }

    private record Decision(long gameTime, boolean admitted) {
    }
}
