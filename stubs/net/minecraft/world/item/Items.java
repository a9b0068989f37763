// Stand-in for Minecraft 1.20.1's Items (stubs/, not shipped): the vanilla items the mod names, plus the host's loot.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    public static final Item f_41852_ = register("air", 64, 0);
    public static final Item f_42464_ = register("chainmail_helmet", 1, 165);
    public static final Item f_42465_ = register("chainmail_chestplate", 1, 240);
    public static final Item f_42466_ = register("chainmail_leggings", 1, 225);
    public static final Item f_42467_ = register("chainmail_boots", 1, 195);
    public static final Item f_42468_ = register("iron_helmet", 1, 165);
    public static final Item f_42469_ = register("iron_chestplate", 1, 240);
    public static final Item f_42470_ = register("iron_leggings", 1, 225);
    public static final Item f_42471_ = register("iron_boots", 1, 195);
    public static final Item f_42383_ = register("iron_sword", 1, 250);
    public static final Item f_42386_ = register("iron_axe", 1, 250);

    static {
        // Rotten flesh is registered here with no field, unlike Minecraft's Items, which exposes
        // it as a constant, so code here reaches it only through the registry.
        register("rotten_flesh", 64, 0);
    }

    private Items() {
    }

    private static Item register(String id, int maxStackSize, int maxDamage) {
        Item item = new Item(maxStackSize, maxDamage);
        ForgeRegistries.ITEMS.register(new ResourceLocation(id), item);
        return item;
    }
}
