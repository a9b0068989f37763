// Stand-in for Minecraft 1.20.1's HitResult (stubs/, not shipped): what the crosshair points at.
package net.minecraft.world.phys;

public abstract class HitResult {
}
