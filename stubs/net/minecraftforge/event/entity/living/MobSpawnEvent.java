// Stand-in for Forge 47's MobSpawnEvent (stubs/, not shipped): the position check of a natural spawn, and the
// finalization of every spawn.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.BaseSpawner;
import net.minecraftforge.event.entity.EntityEvent;

import org.jetbrains.annotations.Nullable;

/**
 * Forge's version also carries the level and spawn coordinates, while this stub holds only the mob
 * and the spawn type.
 */
public abstract class MobSpawnEvent extends EntityEvent {
    private final MobSpawnType spawnType;

    protected MobSpawnEvent(Mob mob, MobSpawnType spawnType) {
        super(mob);
        this.spawnType = spawnType;
    }

    @Override
    public Mob getEntity() {
        return (Mob) super.getEntity();
    }

    public MobSpawnType getSpawnType() {
        return spawnType;
    }

    /** A DENY result stops the spawn at this position. */
    public static class PositionCheck extends MobSpawnEvent {
        public PositionCheck(Mob mob, MobSpawnType spawnType) {
            super(mob, spawnType);
        }
    }

    public static class FinalizeSpawn extends MobSpawnEvent {
        private final BaseSpawner spawner;
        private boolean spawnCancelled;

        public FinalizeSpawn(Mob mob, MobSpawnType spawnType, @Nullable BaseSpawner spawner) {
            super(mob, spawnType);
            this.spawner = spawner;
        }

        @Nullable
        public BaseSpawner getSpawner() {
            return spawner;
        }

        public void setSpawnCancelled(boolean spawnCancelled) {
            this.spawnCancelled = spawnCancelled;
        }

        public boolean isSpawnCancelled() {
            return spawnCancelled;
        }
    }
}
