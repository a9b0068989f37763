// Stand-in for Minecraft 1.20.1's Enemy (stubs/, not shipped): the hostile marker.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
