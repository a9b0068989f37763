// Stand-in for Minecraft 1.20.1's BaseSpawner (stubs/, not shipped): one spawner, known by identity.
package net.minecraft.world.level;

public class BaseSpawner {
}
