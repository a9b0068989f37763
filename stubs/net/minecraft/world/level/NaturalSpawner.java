// Stand-in for Minecraft 1.20.1's NaturalSpawner (stubs/, not shipped): the types the mod's mixins name, which the host
// applies none of.
package net.minecraft.world.level;

public final class NaturalSpawner {
    private NaturalSpawner() {
    }

    public interface SpawnPredicate {
    }

    public interface AfterSpawnCallback {
    }

    public static class SpawnState {
    }
}
