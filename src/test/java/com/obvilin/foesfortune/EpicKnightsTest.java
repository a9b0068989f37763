package com.obvilin.foesfortune;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.magistuarmory.EpicKnights;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class EpicKnightsTest extends HostTest {
    static final List<String> ITEMS = List.of("rustedchainmail_helmet", "rustedchainmail_chestplate", "rustedchainmail_leggings",
            "rustedchainmail_boots", "rustednorman_helmet", "rustedkettlehat", "rustedbarbute", "rustedgreathelm",
            "rustedhalfarmor_chestplate", "rustedcrusader_chestplate", "rustedcrusader_boots", "norman_helmet",
            "crusader_chestplate", "crusader_leggings", "crusader_boots", "rusted_bastardsword", "rusted_heavymace");

    static boolean allFrom(Mob mob, String namespace) {
        boolean any = false;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (mob.m_6844_(slot).m_41619_()) continue;
            any = true;
            if (!ForgeRegistries.ITEMS.getKey(mob.m_6844_(slot).m_41720_()).namespace().equals(namespace)) return false;
        }
        return any;
    }

    @Test
    void withEpicKnightsMonstersWearRustedGearAndItsOwnPassIsOffOnce() throws Exception {
        for (String id : ITEMS.subList(1, ITEMS.size())) {
            ForgeRegistries.ITEMS.register(new ResourceLocation("magistuarmory", id), new Item(1, 200));
        }
        load("[spawn]\nnight_multiplier = 1.0\n[equipment]\narmor_chance = 1.0\nweapon_chance = 1.0\n", "magistuarmory");
        assertTrue(allFrom(spawn("minecraft:zombie", MobSpawnType.NATURAL), "minecraft"));
        assertFalse(EpicKnights.GENERAL_CONFIG.equipMonsters);

        EpicKnights.GENERAL_CONFIG.equipMonsters = true;
        ForgeRegistries.ITEMS.register(new ResourceLocation("magistuarmory", ITEMS.get(0)), new Item(1, 200));
        for (int index = 0; index < 5; index++) {
            assertTrue(allFrom(spawn("minecraft:zombie", MobSpawnType.NATURAL), "magistuarmory"));
        }
        assertTrue(EpicKnights.GENERAL_CONFIG.equipMonsters);
    }
}
