// Stand-in for Minecraft 1.20.1's ItemEntity (stubs/, not shipped): a dropped stack.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private final ItemStack item;

    public ItemEntity(Level level, ItemStack item) {
        super(EntityType.f_20461_, level);
        this.item = item;
    }

    /** getItem */
    public ItemStack m_32055_() {
        return item;
    }
}
