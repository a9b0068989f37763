/*
 * Spawns mobs through HostTest and inspects each equipment slot to check how generated gear is
 * chosen, marked, damaged and given drop chances. Gear comes either from a built-in vanilla pool
 * or from data pack equipment_pools files, where a matching entry of higher priority wins and
 * broken entries are passed over. Two nested handler classes, registered on the Forge event bus
 * after load, place gear or watch slots during FinalizeSpawn. They test what happens to a
 * spawner's own gear and when equipping runs alongside tconstruct_emergence.
 */
package com.obvilin.foesfortune;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obvilin.foesfortune.equipment.VariantEquipmentManager;

import host.Launcher;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class EquipmentTest extends HostTest {
    /**
     * The four armour slots, the largest layout the first test accepts.
     */
    static final EnumSet<EquipmentSlot> ARMOUR = EnumSet.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET);

    /**
     * Sorted "SLOT path" strings for each filled slot, so equality checks and failure messages do
     * not depend on slot order and ignore the namespace.
     */
    static Set<String> gear(Mob mob) {
        Set<String> ids = new java.util.TreeSet<>();
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (!mob.m_6844_(slot).m_41619_()) ids.add(slot + " " + ForgeRegistries.ITEMS.getKey(mob.m_6844_(slot).m_41720_()).path());
        }
        return ids;
    }

    @Test
    void aHumanoidIsEquippedOnceFromTheVanillaPool() throws Exception {
        // condition_min is set above condition_max; the damage check below still expects each
        // piece to be between 60% and 80% used, i.e. 0.2 to 0.4 of its durability left.
        load(ADMIT + "[equipment]\narmor_chance = 1.0\nweapon_chance = 1.0\ngenerated_equipment_drop_chance = 0.5\n"
                + "condition_min = 0.4\ncondition_max = 0.2\n");
        Mob zombie = spawn("minecraft:zombie", MobSpawnType.NATURAL);
        Set<EquipmentSlot> worn = EnumSet.noneOf(EquipmentSlot.class);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = zombie.m_6844_(slot);
            if (stack.m_41619_()) continue;
            if (slot.m_254934_()) worn.add(slot);
            assertTrue(VariantEquipmentManager.isGeneratedEquipment(stack));
            // Every generated piece carries the configured 0.5 drop chance.
            assertEquals(0.5F, zombie.dropChance(slot));
            assertTrue(stack.m_41773_() >= Math.round(stack.m_41776_() * 0.6) && stack.m_41773_() <= Math.round(stack.m_41776_() * 0.8));
        }
        // Only three layouts are allowed: chest alone, chest with legs and feet, or all four
        // armour slots.
        assertTrue(List.of(EnumSet.of(EquipmentSlot.CHEST), EnumSet.of(EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET), ARMOUR).contains(worn));
        String chest = ForgeRegistries.ITEMS.getKey(zombie.m_6844_(EquipmentSlot.CHEST).m_41720_()).path();
        // Takes the text before the first underscore of the chest item's path, e.g. "iron" from
        // "iron_chestplate"; every other item must share it, except an iron sword or axe in the
        // main hand.
        String material = chest.substring(0, chest.indexOf('_'));
        assertTrue(gear(zombie).stream().allMatch(id -> id.contains(material) || id.matches("MAINHAND iron_(sword|axe)")), gear(zombie).toString());
        assertTrue(gear(zombie).stream().anyMatch(id -> id.startsWith("MAINHAND")));

        // After every slot is cleared, passing the zombie to m_7967_ again must leave it bare, so
        // equipping does not repeat for an entity already handled.
        for (EquipmentSlot slot : EquipmentSlot.values()) zombie.m_8061_(slot, ItemStack.f_41583_);
        Launcher.server.m_7967_(zombie);
        assertEquals(Set.of(), gear(zombie));
    }

    /** Stands for a spawner's own entity data, which may come with gear. */
    public static final class SpawnerGear {
        /**
         * HIGHEST priority makes the iron helmet and sword land before lower-priority handlers
         * run, as a spawner's saved gear would.
         */
        @SubscribeEvent(priority = EventPriority.HIGHEST)
        public static void give(MobSpawnEvent.FinalizeSpawn event) {
            event.getEntity().m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42468_));
            event.getEntity().m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
        }
    }

    @Test
    void aSpawnerMobLosesTheGearTheSpawnerSettingsTurnOff() throws Exception {
        // With both chances at 0 the mod adds nothing, so any gear seen is what SpawnerGear gave:
        // a spawner zombie loses both pieces while a structure zombie keeps them.
        load(ADMIT + "[equipment]\narmor_chance = 0.0\nweapon_chance = 0.0\n");
        MinecraftForge.EVENT_BUS.register(SpawnerGear.class);
        assertEquals(Set.of(), gear(spawn("minecraft:zombie", MobSpawnType.SPAWNER)));
        assertEquals(Set.of("HEAD iron_helmet", "MAINHAND iron_sword"), gear(spawn("minecraft:zombie", MobSpawnType.STRUCTURE)));

        // spawner_weapon_enabled keeps the main-hand sword on a spawner mob, while the helmet is
        // still removed.
        load(ADMIT + "spawner_weapon_enabled = true\n[equipment]\narmor_chance = 0.0\nweapon_chance = 0.0\n");
        MinecraftForge.EVENT_BUS.register(SpawnerGear.class);
        assertEquals(Set.of("MAINHAND iron_sword"), gear(spawn("minecraft:zombie", MobSpawnType.SPAWNER)));
    }

    /** Stands for Tinkers' emergence: it marks husks it equipped, and this sees what a zombie wears before LOWEST. */
    public static final class Emergence {
        static Set<String> beforeLowest;

        @SubscribeEvent
        public static void mark(MobSpawnEvent.FinalizeSpawn event) {
            if (event.getEntity().m_6095_() == net.minecraft.world.entity.EntityType.f_20458_) {
                event.getEntity().m_19880_().add("tconstruct_emergence_applied");
            }
        }

        /**
         * LOW runs after default-priority handlers but before LOWEST, so the recorded set shows
         * the slots just before a LOWEST handler could act.
         */
        @SubscribeEvent(priority = EventPriority.LOW)
        public static void look(MobSpawnEvent.FinalizeSpawn event) {
            beforeLowest = gear(event.getEntity());
        }
    }

    @Test
    void withTinkersEmergenceEquippingWaitsForTheLowestHandler() throws Exception {
        // With tconstruct_emergence loaded, the zombie is still bare when look runs yet ends up
        // equipped, so equipping happens at LOWEST; the husk that mark tagged gets nothing.
        load(ADMIT + "[equipment]\narmor_chance = 1.0\nweapon_chance = 1.0\n", "tconstruct_emergence");
        MinecraftForge.EVENT_BUS.register(Emergence.class);
        Mob zombie = spawn("minecraft:zombie", MobSpawnType.NATURAL);
        assertEquals(Set.of(), Emergence.beforeLowest);
        assertFalse(gear(zombie).isEmpty());
        assertEquals(Set.of(), gear(spawn("minecraft:husk", MobSpawnType.NATURAL)));
    }

    @Test
    void dataPackPoolsWinByPriorityAndMatchByEntityOrTag() throws Exception {
        // The husk matches both the priority 5 entity entry and the priority 1 tag entry, and the
        // higher one decides; the drowned matches only the tag. Slot names such as "Chestplate"
        // and "boots" still resolve to CHEST and FEET.
        data("test/tags/entity_types/armoured.json", "{\"values\": [\"minecraft:husk\", \"minecraft:drowned\"]}");
        data("test/equipment_pools/pools.json", """
                {"entries": [
                  {"priority": 5, "entities": ["minecraft:husk"], "armor_sets": [{"chest": "minecraft:iron_chestplate"}],
                   "armor_layouts": [{"slots": ["Chestplate"]}], "weapons": [{"item": "minecraft:iron_axe"}]},
                  {"priority": 1, "entity_tags": ["#test:armoured"], "armor_sets": [{"head": "minecraft:chainmail_helmet"}],
                   "armor_layouts": [{"slots": ["head"]}]},
                  {"entries": [{"armor_sets": [{"feet": "minecraft:iron_boots"}], "armor_layouts": [{"slots": ["boots"]}]}]},
                  {"priority": 5, "entities": ["minecraft:pillager"],
                   "weapons": [{"item": "minecraft:iron_sword", "weight": 0}, {"item": "minecraft:iron_axe", "weight": -3}]}
                ]}""");
        // The broken entries name an unknown mob, an unknown item, a non-armour slot, an invalid
        // id, or nothing at all; all are passed over, so the zombie falls through to the nested
        // entry's iron boots.
        data("test/equipment_pools/broken.json", """
                {"entries": [
                  {"priority": 10, "entities": ["minecraft:not_a_mob"], "armor_sets": [{"chest": "minecraft:chainmail_chestplate"}],
                   "armor_layouts": [{"slots": ["chest"]}], "weapons": [{"item": "minecraft:iron_sword"}]},
                  {"priority": 20, "entities": ["minecraft:zombie"], "weapons": [{"item": "minecraft:nope"}]},
                  {"priority": 20, "entities": ["minecraft:zombie"], "armor_sets": [{"head": "minecraft:iron_helmet"}],
                   "armor_layouts": [{"slots": ["hand"]}]},
                  {"priority": 20, "entities": ["minecraft:zombie"], "armor_sets": [{"head": "Not An Id"}], "armor_layouts": [{"slots": ["head"]}]},
                  {"priority": 20, "entities": ["minecraft:zombie"]}
                ]}""");
        load(ADMIT + "[equipment]\narmor_chance = 1.0\nweapon_chance = 1.0\ncondition_min = 0.5\ncondition_max = 0.5\n");
        assertEquals(Set.of("CHEST iron_chestplate", "MAINHAND iron_axe"), gear(spawn("minecraft:husk", MobSpawnType.NATURAL)));
        assertEquals(Set.of("HEAD chainmail_helmet"), gear(spawn("minecraft:drowned", MobSpawnType.NATURAL)));
        Mob zombie = spawn("minecraft:zombie", MobSpawnType.NATURAL);
        assertEquals(Set.of("FEET iron_boots"), gear(zombie));
        // Condition 0.5 leaves the boots half worn: Math.round(195 × 0.5) = Math.round(97.5) = 98
        // damage.
        assertEquals(Math.round(195 * 0.5), zombie.m_6844_(EquipmentSlot.FEET).m_41773_());
        // Ten spawns all give the sword, from the entry weighted 0 against the axe weighted -3.
        for (int index = 0; index < 10; index++) {
            assertEquals(Set.of("MAINHAND iron_sword"), gear(spawn("minecraft:pillager", MobSpawnType.NATURAL)));
        }
    }
}
