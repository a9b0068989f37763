/*
 * Builds an alternate equipment pool from magistuarmory items and turns off that mod's own
 * monster-equipping pass. createBalancedPool resolves every needed id through item, which maps
 * unresolved ids to the marker Items.f_41852_. If any lookup failed it returns an empty Optional,
 * so the pool is all or nothing. createRustedShield resolves one shield the same way, and
 * suppressNativeMobEquipment flips a config field by reflection at most once.
 */
package com.obvilin.foesfortune.equipment;

import com.mojang.logging.LogUtils;

import java.lang.reflect.Field;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

public final class EpicKnightsEquipmentPool {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Set before the reflective attempt, so a failed attempt is not retried on later calls.
     */
    private static boolean suppressionAttempted;

    private EpicKnightsEquipmentPool() {
    }

    public static Optional<EquipmentPool> createBalancedPool() {
        Item rustedChainHead = item("magistuarmory:rustedchainmail_helmet");
        Item rustedChainChest = item("magistuarmory:rustedchainmail_chestplate");
        Item rustedChainLegs = item("magistuarmory:rustedchainmail_leggings");
        Item rustedChainFeet = item("magistuarmory:rustedchainmail_boots");
        Item rustedNorman = item("magistuarmory:rustednorman_helmet");
        Item rustedKettle = item("magistuarmory:rustedkettlehat");
        Item rustedBarbute = item("magistuarmory:rustedbarbute");
        Item rustedGreathelm = item("magistuarmory:rustedgreathelm");
        Item rustedHalfArmor = item("magistuarmory:rustedhalfarmor_chestplate");
        Item rustedCrusaderChest = item("magistuarmory:rustedcrusader_chestplate");
        Item rustedCrusaderFeet = item("magistuarmory:rustedcrusader_boots");
        Item normanHead = item("magistuarmory:norman_helmet");
        Item crusaderChest = item("magistuarmory:crusader_chestplate");
        Item crusaderLegs = item("magistuarmory:crusader_leggings");
        Item crusaderFeet = item("magistuarmory:crusader_boots");
        Item rustedBastardSword = item("magistuarmory:rusted_bastardsword");
        Item rustedHeavyMace = item("magistuarmory:rusted_heavymace");

        // All 17 resolved items are checked together. One missing id discards the whole pool
        // rather than leaving a set with an empty slot, and only a warning is logged.
        if (List.of(rustedChainHead, rustedChainChest, rustedChainLegs, rustedChainFeet,
                rustedNorman, rustedKettle, rustedBarbute, rustedGreathelm, rustedHalfArmor,
                rustedCrusaderChest, rustedCrusaderFeet, normanHead, crusaderChest,
                crusaderLegs, crusaderFeet, rustedBastardSword, rustedHeavyMace)
                .contains(Items.f_41852_)) {
            LOGGER.warn("Epic Knights is loaded but its equipment registry is incomplete; Worthy Adversaries will use its vanilla fallback pool.");
            return Optional.empty();
        }

        // Set weights total 100: the five rusted sets get 14 each (70 in all) and the unrusted
        // norman/crusader set gets 30. All rusted sets wear rustedChainLegs; sets two to five also
        // share rustedCrusaderFeet and differ only in helmet and chestplate.
        List<EquipmentPool.ArmorSet> armorSets = List.of(
                new EquipmentPool.ArmorSet(
                        14,
                        rustedChainHead,
                        rustedChainChest,
                        rustedChainLegs,
                        rustedChainFeet),
                new EquipmentPool.ArmorSet(
                        14,
                        rustedNorman,
                        rustedHalfArmor,
                        rustedChainLegs,
                        rustedCrusaderFeet),
                new EquipmentPool.ArmorSet(
                        14,
                        rustedKettle,
                        rustedCrusaderChest,
                        rustedChainLegs,
                        rustedCrusaderFeet),
                new EquipmentPool.ArmorSet(
                        14,
                        rustedBarbute,
                        rustedHalfArmor,
                        rustedChainLegs,
                        rustedCrusaderFeet),
                new EquipmentPool.ArmorSet(
                        14,
                        rustedGreathelm,
                        rustedCrusaderChest,
                        rustedChainLegs,
                        rustedCrusaderFeet),
                new EquipmentPool.ArmorSet(
                        30,
                        normanHead,
                        crusaderChest,
                        crusaderLegs,
                        crusaderFeet));

        // Layout weights also total 100: chest only 30, chest, legs and feet 40, all four slots
        // 30. Every layout includes the chest, and only the last one names the head slot.
        List<EquipmentPool.ArmorLayout> layouts = List.of(
                new EquipmentPool.ArmorLayout(30, EnumSet.of(EquipmentSlot.CHEST)),
                new EquipmentPool.ArmorLayout(
                        40,
                        EnumSet.of(EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET)),
                new EquipmentPool.ArmorLayout(
                        30,
                        EnumSet.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST,
                                EquipmentSlot.LEGS, EquipmentSlot.FEET)));

        // Weapons split 67 to 33 between the bastard sword and the heavy mace.
        List<EquipmentPool.EquipmentChoice> weapons = List.of(
                new EquipmentPool.EquipmentChoice(67, rustedBastardSword),
                new EquipmentPool.EquipmentChoice(33, rustedHeavyMace));

        // Both chances stay NaN, the same unset value EquipmentPool.Builder starts with.
        return Optional.of(new EquipmentPool(
                Double.NaN,
                Double.NaN,
                armorSets,
                layouts,
                weapons));
    }

    /**
     * Returns a fresh one-item stack, or empty when the shield id does not resolve.
     */
    public static Optional<ItemStack> createRustedShield() {
        Item shield = item("magistuarmory:corruptedroundshield");
        return shield == Items.f_41852_
                ? Optional.empty()
                : Optional.of(new ItemStack(shield));
    }

    public static void suppressNativeMobEquipment() {
        if (suppressionAttempted) {
            return;
        }
        suppressionAttempted = true;

        // Turns off Epic Knights' own "equipMonsters" config flag via reflection.
        try {
            // Each step must succeed. A missing class, a missing or non-public field, a null
            // GENERAL_CONFIG or a non-boolean equipMonsters throws, and the catch only logs it,
            // leaving the setting unchanged.
            Class<?> epicKnights = Class.forName("com.magistuarmory.EpicKnights");
            Object generalConfig = epicKnights.getField("GENERAL_CONFIG").get(null);
            Field equipMonsters = generalConfig.getClass().getField("equipMonsters");
            equipMonsters.setBoolean(generalConfig, false);
            LOGGER.info("Worthy Adversaries is managing Epic Knights mob equipment; disabled its duplicate equipment pass.");
        } catch (ReflectiveOperationException | RuntimeException exception) {
            LOGGER.warn(
                    "Could not suppress Epic Knights' native mob equipment pass; duplicate generation may occur.",
                    exception);
        }
    }

    /**
     * Parses the id and looks it up in the Forge item registry; a null parse or lookup result
     * becomes Items.f_41852_, the marker both factory methods compare against.
     */
    private static Item item(String id) {
        ResourceLocation location = ResourceLocation.m_135820_(id);
        Item item = location == null ? null : ForgeRegistries.ITEMS.getValue(location);
        return item == null ? Items.f_41852_ : item;
    }
}
