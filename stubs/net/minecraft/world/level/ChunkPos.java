// Stand-in for Minecraft 1.20.1's ChunkPos (stubs/, not shipped): named by the mod's mixins, which the host applies none of.
package net.minecraft.world.level;

public class ChunkPos {
}
