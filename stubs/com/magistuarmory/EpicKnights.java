// Stand-in for Epic Knights' main class (stubs/, not shipped): its general config, whose equipMonsters switch
// turns its own mob equipment pass on and off, and the items the mod looks up by id, as damageable gear.
package com.magistuarmory;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

public class EpicKnights {
    public static final GeneralConfig GENERAL_CONFIG = new GeneralConfig();
    /** Item ids with the durability of each. */
    private static final Map<String, Integer> ITEMS = Map.ofEntries(
            Map.entry("rustedchainmail_helmet", 120), Map.entry("rustedchainmail_chestplate", 175),
            Map.entry("rustedchainmail_leggings", 165), Map.entry("rustedchainmail_boots", 145),
            Map.entry("rustednorman_helmet", 130), Map.entry("rustedkettlehat", 130), Map.entry("rustedbarbute", 140),
            Map.entry("rustedgreathelm", 150), Map.entry("rustedhalfarmor_chestplate", 190),
            Map.entry("rustedcrusader_chestplate", 190), Map.entry("rustedcrusader_boots", 150),
            Map.entry("norman_helmet", 180), Map.entry("crusader_chestplate", 260), Map.entry("crusader_leggings", 245),
            Map.entry("crusader_boots", 210), Map.entry("rusted_bastardsword", 200), Map.entry("rusted_heavymace", 200),
            Map.entry("corruptedroundshield", 250));

    public static class GeneralConfig {
        public boolean equipMonsters = true;
    }

    /** Host: registers the items under magistuarmory, as the game does when the mod is installed. */
    public static void registerItems() {
        ITEMS.forEach((id, durability) -> ForgeRegistries.ITEMS.register(new ResourceLocation("magistuarmory", id),
                new Item(1, durability)));
    }
}
