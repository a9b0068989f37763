/*
 * Checks how monster gear depends on the magistuarmory mod. When it is only marked loaded and not
 * passed to load, spawns keep vanilla items and EpicKnights.GENERAL_CONFIG.equipMonsters reads
 * false. When it is loaded for real with that flag set, every zombie and skeleton wears only
 * magistuarmory items, and the flag is still true afterwards.
 */
package com.obvilin.foesfortune;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.magistuarmory.EpicKnights;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class EpicKnightsTest extends HostTest {
    /**
     * True only when at least one slot holds an item and every filled slot's item id has the given
     * namespace; a mob with nothing equipped yields false, so a bare spawn fails these checks.
     */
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
        String common = "[spawn]\nnight_multiplier = 1.0\n[equipment]\narmor_chance = 1.0\nweapon_chance = 1.0\n";
        load(common);
        ModList.get().loaded.add("magistuarmory"); // loaded, but none of its items registered
        assertTrue(allFrom(spawn("minecraft:zombie", MobSpawnType.NATURAL), "minecraft"));
        assertFalse(EpicKnights.GENERAL_CONFIG.equipMonsters);

        EpicKnights.GENERAL_CONFIG.equipMonsters = true;
        load(common, "magistuarmory");
        Set<String> offHands = new HashSet<>();
        // Thirty alternating zombie and skeleton spawns give enough draws for the assertion below,
        // which needs corruptedroundshield among the off-hand paths and prints the set if it is
        // missing.
        for (int index = 0; index < 30; index++) {
            Mob mob = spawn(index % 2 == 0 ? "minecraft:zombie" : "minecraft:skeleton", MobSpawnType.NATURAL);
            assertTrue(allFrom(mob, "magistuarmory"));
            offHands.add(ForgeRegistries.ITEMS.getKey(mob.m_21206_().m_41720_()).path());
        }
        assertTrue(offHands.contains("corruptedroundshield"), offHands.toString());
        assertTrue(EpicKnights.GENERAL_CONFIG.equipMonsters);
    }
}
