// Stand-in for Minecraft 1.20.1's BlockPos (stubs/, not shipped): named by the mod's mixins, which the host applies none of.
package net.minecraft.core;

public class BlockPos {
}
