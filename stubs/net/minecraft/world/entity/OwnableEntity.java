// Stand-in for Minecraft 1.20.1's OwnableEntity (stubs/, not shipped): a marker here.
package net.minecraft.world.entity;

public interface OwnableEntity {
}
