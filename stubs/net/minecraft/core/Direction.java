// Stand-in for Minecraft 1.20.1's Direction (stubs/, not shipped): entities are asked with no side.
package net.minecraft.core;

public enum Direction {
}
