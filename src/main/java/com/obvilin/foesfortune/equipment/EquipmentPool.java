/*
 * Describes a weighted random loadout of armor sets, armor layouts (which slots to fill) and
 * weapons, each chosen independently by selectWeighted from its own list. A layout names slots,
 * and ArmorSet.stackFor maps each slot to the chosen set's item, turning the marker Items.f_41852_
 * into ItemStack.f_41583_. defaultPool gives built-in vanilla choices, and Builder assembles
 * custom pools into immutable lists.
 */
package com.obvilin.foesfortune.equipment;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public record EquipmentPool(
        double armorChance,
        double weaponChance,
        List<EquipmentPool.ArmorSet> armorSets,
        List<EquipmentPool.ArmorLayout> armorLayouts,
        List<EquipmentPool.EquipmentChoice> weapons) {

    /**
     * Armor sets split 65/35, layouts 30/40/30 and weapons 65/35, each totalling 100; both chances
     * are left NaN, as in Builder.
     */
    public static EquipmentPool defaultPool() {
        List<ArmorSet> armorSets = List.of(
                new ArmorSet(
                        65,
                        Items.f_42464_,
                        Items.f_42465_,
                        Items.f_42466_,
                        Items.f_42467_),
                new ArmorSet(
                        35,
                        Items.f_42468_,
                        Items.f_42469_,
                        Items.f_42470_,
                        Items.f_42471_));

        List<ArmorLayout> layouts = List.of(
                new ArmorLayout(30, EnumSet.of(EquipmentSlot.CHEST)),
                new ArmorLayout(
                        40,
                        EnumSet.of(EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET)),
                new ArmorLayout(
                        30,
                        EnumSet.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST,
                                EquipmentSlot.LEGS, EquipmentSlot.FEET)));

        List<EquipmentChoice> weapons = List.of(
                new EquipmentChoice(65, Items.f_42383_),
                new EquipmentChoice(35, Items.f_42386_));

        return new EquipmentPool(
                Double.NaN,
                Double.NaN,
                armorSets,
                layouts,
                weapons);
    }

    /**
     * Armor needs both a set and a layout, because either selector fails on an empty list; check
     * this before calling the select methods.
     */
    public boolean hasArmor() {
        return !armorSets.isEmpty() && !armorLayouts.isEmpty();
    }

    public boolean hasWeapons() {
        return !weapons.isEmpty();
    }

    public ArmorSet selectArmorSet(RandomSource random) {
        return selectWeighted(armorSets, random);
    }

    public ArmorLayout selectArmorLayout(RandomSource random) {
        return selectWeighted(armorLayouts, random);
    }

    public EquipmentChoice selectWeapon(RandomSource random) {
        return selectWeighted(weapons, random);
    }

    // Negative weights count as zero; with no positive weight the first entry is used.
    private static <T extends Weighted> T selectWeighted(List<T> entries, RandomSource random) {
        // Entries must be non-empty: an empty list totals 0, and entries.get(0) then throws.
        int totalWeight = 0;
        for (T entry : entries) {
            totalWeight += Math.max(0, entry.weight());
        }
        if (totalWeight <= 0) {
            return entries.get(0);
        }

        // The roll is walked down by each weight until it goes negative. With weights 67 and 33, a
        // roll of 50 becomes -17 and picks the first entry, while 80 becomes 13, then -20, and
        // picks the second.
        int roll = random.m_188503_(totalWeight);
        for (T entry : entries) {
            roll -= Math.max(0, entry.weight());
            if (roll < 0) {
                return entry;
            }
        }
        // Returned only if the loop ends without the roll going negative.
        return entries.get(entries.size() - 1);
    }

    public interface Weighted {
        int weight();
    }

    public record ArmorSet(
            int weight,
            Item head,
            Item chest,
            Item legs,
            Item feet) implements Weighted {

        /**
         * Slots other than the four armor slots, such as either hand, map to the marker and yield
         * ItemStack.f_41583_ instead of a new stack.
         */
        public ItemStack stackFor(EquipmentSlot slot) {
            Item item = slot == EquipmentSlot.HEAD ? head
                    : slot == EquipmentSlot.CHEST ? chest
                    : slot == EquipmentSlot.LEGS ? legs
                    : slot == EquipmentSlot.FEET ? feet
                    : Items.f_41852_;
            return item == Items.f_41852_ ? ItemStack.f_41583_ : new ItemStack(item);
        }
    }

    public record ArmorLayout(
            int weight,
            Set<EquipmentSlot> slots) implements Weighted {

        /**
         * Copies slots into a new EnumSet, so later changes to the caller's set do not reach the
         * layout. EnumSet.copyOf throws on null, and on an empty collection that is not itself an
         * EnumSet.
         */
        public ArmorLayout {
            slots = EnumSet.copyOf(slots);
        }
    }

    public record EquipmentChoice(int weight, Item item) implements Weighted {
        /**
         * Returns a new stack on each call, or ItemStack.f_41583_ when the item is the marker.
         */
        public ItemStack stack() {
            return item == Items.f_41852_ ? ItemStack.f_41583_ : new ItemStack(item);
        }
    }

    /**
     * Keeps entries in insertion order, which is also the order selectWeighted walks; chances stay
     * NaN unless set.
     */
    public static final class Builder {
        private double armorChance = Double.NaN;
        private double weaponChance = Double.NaN;
        private final List<ArmorSet> armorSets = new ArrayList<>();
        private final List<ArmorLayout> armorLayouts = new ArrayList<>();
        private final List<EquipmentChoice> weapons = new ArrayList<>();

        public Builder armorChance(double armorChance) {
            this.armorChance = armorChance;
            return this;
        }

        public Builder weaponChance(double weaponChance) {
            this.weaponChance = weaponChance;
            return this;
        }

        public Builder addArmorSet(ArmorSet armorSet) {
            armorSets.add(armorSet);
            return this;
        }

        public Builder addArmorLayout(ArmorLayout armorLayout) {
            armorLayouts.add(armorLayout);
            return this;
        }

        public Builder addWeapon(EquipmentChoice weapon) {
            weapons.add(weapon);
            return this;
        }

        /**
         * List.copyOf snapshots the lists, so later additions to the builder do not change pools
         * already built; it throws on any null entry.
         */
        public EquipmentPool build() {
            return new EquipmentPool(
                    armorChance,
                    weaponChance,
                    List.copyOf(armorSets),
                    List.copyOf(armorLayouts),
                    List.copyOf(weapons));
        }
    }
}
