// Stand-in for Minecraft 1.20.1's LevelChunk (stubs/, not shipped): named by the mod's mixins, which the host applies none of.
package net.minecraft.world.level.chunk;

public class LevelChunk {
}
