// Stand-in for Minecraft 1.20.1's Item (stubs/, not shipped): a stack size and a durability.
package net.minecraft.world.item;

public class Item {
    final int maxStackSize;
    final int maxDamage;

    public Item(int maxStackSize, int maxDamage) {
        this.maxStackSize = maxStackSize;
        this.maxDamage = maxDamage;
    }
}
