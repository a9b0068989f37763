/*
 * Rolls generated armor and weapons onto hostile mobs and keeps track of which gear it created.
 * maybeEquip picks a pool: the data-pack pool from EquipmentPoolLoader, else the
 * EpicKnightsEquipmentPool pool when enabled and installed, else the default pool. It rolls armor,
 * main hand and off hand in that order, passing each stack to equipGenerated or
 * replaceWithGenerated, which tag it under ROOT/GENERATED and wear it down. isGeneratedEquipment
 * reads that tag back, so sanitizeGeneratedEquipment strips only generated gear from slots a mob
 * may not use. equipOnce guards the roll with a persistent flag.
 */
package com.obvilin.foesfortune.equipment;

import com.obvilin.foesfortune.config.FoesServerConfig;
import com.obvilin.foesfortune.data.FoesTags;

import java.util.Optional;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;

public final class VariantEquipmentManager {

    /**
     * NBT compound key holding the generated flag. markGenerated writes it and
     * isGeneratedEquipment reads it.
     */
    private static final String ROOT = "FoesAndFortune";
    private static final String GENERATED = "GeneratedEquipment";
    /**
     * Chance, for the types in isSkeletonOrWitherSkeleton under the EpicKnightsEquipmentPool pool,
     * that a held main-hand item is swapped for a pool weapon.
     */
    private static final double SKELETON_RUSTED_WEAPON_REPLACEMENT_CHANCE = 0.50D;
    private static final double RUSTED_SHIELD_CHANCE = 0.30D;

    /**
     * Set by the first prepareCompatibility call. Every later call returns at once, so the config
     * option is read only once.
     */
    private static boolean compatibilityPrepared;

    private VariantEquipmentManager() {
    }

    /**
     * synchronized so that concurrent first calls cannot both run the suppression step.
     */
    public static synchronized void prepareCompatibility() {
        if (compatibilityPrepared) {
            return;
        }

        // The flag is set before the check, so when the option is off or the mods are absent,
        // suppression is never attempted again.
        compatibilityPrepared = true;
        if (FoesServerConfig.USE_EPIC_KNIGHTS_IF_INSTALLED.get() && epicKnightsLoaded()) {
            EpicKnightsEquipmentPool.suppressNativeMobEquipment();
        }
    }

    public static boolean canManageEquipment(Mob mob) {
        return canSpawnWithArmor(mob) || canSpawnWithWeapon(mob);
    }

    /**
     * A slot is emptied only when it passes two tests: its m_254934_ check is false or clearArmor
     * is set, and it is not a hand or clearWeapons is set. Each cleared slot also gets drop chance
     * 0.
     */
    public static void clearSpawnerEquipment(Mob mob, boolean clearArmor, boolean clearWeapons) {
        for (EquipmentSlot slot : allEquipmentSlots()) {
            if ((!slot.m_254934_() || clearArmor)
                    && ((slot != EquipmentSlot.MAINHAND && slot != EquipmentSlot.OFFHAND) || clearWeapons)) {
                mob.m_8061_(slot, ItemStack.f_41583_);
                mob.m_21409_(slot, 0.0F);
            }
        }
    }

    /**
     * Only stacks carrying the generated flag are removed, so gear from any other source stays
     * even in a forbidden slot.
     */
    public static void sanitizeGeneratedEquipment(Mob mob) {
        if (!canSpawnWithArmor(mob)) {
            for (EquipmentSlot slot : new EquipmentSlot[]{
                    EquipmentSlot.HEAD,
                    EquipmentSlot.CHEST,
                    EquipmentSlot.LEGS,
                    EquipmentSlot.FEET
            }) {
                ItemStack stack = mob.m_6844_(slot);
                if (isGeneratedEquipment(stack)) {
                    mob.m_8061_(slot, ItemStack.f_41583_);
                    mob.m_21409_(slot, 0.0F);
                }
            }
        }

        if (!canSpawnWithWeapon(mob)) {
            for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND}) {
                ItemStack stack = mob.m_6844_(slot);
                if (isGeneratedEquipment(stack)) {
                    mob.m_8061_(slot, ItemStack.f_41583_);
                    mob.m_21409_(slot, 0.0F);
                }
            }
        }
    }

    public static void equipOnce(Mob mob) {
        // The flag lives in persistent entity data, so it survives saving and reloading and the
        // mob is never rolled twice.
        if (mob.getPersistentData().m_128471_("FoesAndFortuneEquipmentRolled")) {
            return;
        }

        // The flag is set before maybeEquip, so a mob that maybeEquip skips because it is not an
        // Enemy is still marked as rolled.
        mob.getPersistentData().m_128379_("FoesAndFortuneEquipmentRolled", true);
        maybeEquip(mob);
    }

    public static void maybeEquip(Mob mob) {
        if (!(mob instanceof Enemy)) {
            return;
        }

        // Called here as well, so suppression is in place even if nothing called it earlier.
        prepareCompatibility();

        RandomSource random = mob.m_217043_();
        Optional<EquipmentPool> configuredPool = EquipmentPoolLoader.resolve(mob);
        // The EpicKnightsEquipmentPool pool is built only when no data-pack pool matched, so
        // data-pack pools always take precedence.
        Optional<EquipmentPool> epicKnightsPool = configuredPool.isEmpty()
                && FoesServerConfig.USE_EPIC_KNIGHTS_IF_INSTALLED.get()
                && epicKnightsLoaded()
                ? EpicKnightsEquipmentPool.createBalancedPool()
                : Optional.empty();
        EquipmentPool pool = configuredPool.orElseGet(() ->
                epicKnightsPool.orElseGet(EquipmentPool::defaultPool));
        boolean usingEpicKnightsPool = epicKnightsPool.isPresent();
        // A NaN chance from the pool means the pool leaves it unset, and the config value is used
        // instead.
        double armorChance = Double.isNaN(pool.armorChance())
                ? FoesServerConfig.HUMANOID_ARMOR_CHANCE.get()
                : pool.armorChance();
        double weaponChance = Double.isNaN(pool.weaponChance())
                ? FoesServerConfig.HUMANOID_WEAPON_CHANCE.get()
                : pool.weaponChance();

        // All four armor slots are emptied first because equipGenerated skips occupied slots and
        // would otherwise leave existing armor in place.
        if (usingEpicKnightsPool && canSpawnWithArmor(mob)) {
            clearArmorForReplacement(mob);
        }

        // Each roll draws a uniform double, so with armorChance 0.25 about one mob in four gets
        // armor. Because && short-circuits, a draw happens only when the other conditions hold,
        // and the draw sequence depends on them.
        if (canSpawnWithArmor(mob) && pool.hasArmor() && random.m_188500_() < armorChance) {
            equipArmorSet(mob, random, pool, usingEpicKnightsPool);
        }

        // This branch needs a held main-hand item and the else branch needs an empty one. A failed
        // replacement roll therefore keeps the existing weapon and never falls through to a fresh
        // weapon roll.
        if (usingEpicKnightsPool && isSkeletonOrWitherSkeleton(mob)
                && pool.hasWeapons()
                && !mob.m_21205_().m_41619_()
                && random.m_188500_() < SKELETON_RUSTED_WEAPON_REPLACEMENT_CHANCE) {
            replaceWithGenerated(mob, EquipmentSlot.MAINHAND, pool.selectWeapon(random).stack(), random);
        } else if (canSpawnWithWeapon(mob)
                && pool.hasWeapons()
                && mob.m_21205_().m_41619_()
                && random.m_188500_() < weaponChance) {
            equipGenerated(mob, EquipmentSlot.MAINHAND, pool.selectWeapon(random).stack(), random);
        }

        // The shield goes only into an empty off hand, and through equipGenerated it never
        // replaces an item.
        if (usingEpicKnightsPool && canSpawnWithWeapon(mob)
                && mob.m_21206_().m_41619_()
                && random.m_188500_() < RUSTED_SHIELD_CHANCE) {
            EpicKnightsEquipmentPool.createRustedShield()
                    .ifPresent(stack -> equipGenerated(mob, EquipmentSlot.OFFHAND, stack, random));
        }
    }

    public static boolean isGeneratedEquipment(ItemStack stack) {
        // Reads the flag markGenerated writes; a stack with no tag or no ROOT compound counts as
        // not generated.
        return !stack.m_41619_()
                && stack.m_41782_()
                && stack.m_41783_().m_128469_(ROOT).m_128471_(GENERATED);
    }

    private static void equipArmorSet(Mob mob, RandomSource random, EquipmentPool pool, boolean usingEpicKnightsPool) {
        // Set and layout are chosen independently: the layout picks the slots and the set supplies
        // each slot's item. Example: layout {HEAD, FEET} with a set holding only chest and legs
        // equips nothing.
        EquipmentPool.ArmorSet set = pool.selectArmorSet(random);
        EquipmentPool.ArmorLayout layout = pool.selectArmorLayout(random);

        // For these two types under the EpicKnightsEquipmentPool pool, a chest-only layout skips
        // armor entirely.
        if (usingEpicKnightsPool && isSkeletonOrWitherSkeleton(mob)
                && layout.slots().size() == 1
                && layout.slots().contains(EquipmentSlot.CHEST)) {
            return;
        }

        for (EquipmentSlot slot : layout.slots()) {
            ItemStack stack = set.stackFor(slot);
            if (!stack.m_41619_()) {
                equipGenerated(mob, slot, stack, random);
            }
        }
    }

    private static void equipGenerated(Mob mob, EquipmentSlot slot, ItemStack stack, RandomSource random) {
        // Never overwrites: an occupied slot keeps its item, and the new stack is discarded
        // unmarked.
        if (!mob.m_6844_(slot).m_41619_()) {
            return;
        }

        markGenerated(stack);
        applyLowDurability(stack, random);
        mob.m_8061_(slot, stack);
        mob.m_21409_(slot, FoesServerConfig.EQUIPMENT_DROP_CHANCE.get().floatValue());
    }

    /**
     * Unlike equipGenerated, this overwrites whatever is in the slot; an empty stack is ignored.
     */
    private static void replaceWithGenerated(Mob mob, EquipmentSlot slot, ItemStack stack, RandomSource random) {
        if (stack.m_41619_()) {
            return;
        }

        markGenerated(stack);
        applyLowDurability(stack, random);
        mob.m_8061_(slot, stack);
        mob.m_21409_(slot, FoesServerConfig.EQUIPMENT_DROP_CHANCE.get().floatValue());
    }

    private static void clearArmorForReplacement(Mob mob) {
        for (EquipmentSlot slot : new EquipmentSlot[]{
                EquipmentSlot.HEAD,
                EquipmentSlot.CHEST,
                EquipmentSlot.LEGS,
                EquipmentSlot.FEET
        }) {
            mob.m_8061_(slot, ItemStack.f_41583_);
            mob.m_21409_(slot, 0.0F);
        }
    }

    private static void markGenerated(ItemStack stack) {
        // Writes GENERATED = true inside the ROOT compound, the exact path that
        // isGeneratedEquipment checks.
        stack.m_41698_(ROOT).m_128379_(GENERATED, true);
    }

    private static void applyLowDurability(ItemStack stack, RandomSource random) {
        // Items that cannot take damage are left as they are.
        if (!stack.m_41763_()) {
            return;
        }

        double condition = rollCondition(random);
        // Condition is clamped to [0.01, 1], and damage is the remaining share of max damage,
        // rounded. Example: max damage 250 and condition 0.3 give round(250 × 0.7) = 175.
        int damage = (int) Math.round(stack.m_41776_() * (1.0D - Math.max(0.01D, Math.min(1.0D, condition))));
        stack.m_41721_(damage);
    }

    private static double rollCondition(RandomSource random) {
        // If the configured min exceeds max, the two are swapped, so the range is always ordered.
        double min = Math.min(FoesServerConfig.EQUIPMENT_CONDITION_MIN.get(), FoesServerConfig.EQUIPMENT_CONDITION_MAX.get());
        double max = Math.max(FoesServerConfig.EQUIPMENT_CONDITION_MIN.get(), FoesServerConfig.EQUIPMENT_CONDITION_MAX.get());
        if (!FoesServerConfig.LOW_DURABILITY_BIAS.get()) {
            return randomRange(random, min, max);
        }

        // Bucket odds are 55% for [0.10, 0.30], 30% for [0.31, 0.50], 12% for [0.51, 0.70] and 3%
        // for [0.71, 0.90], which biases items toward low condition.
        double bucket = random.m_188500_();
        // Example of the rescale below: with a configured range of 0.2 to 0.6, a roll of 0.30 maps
        // to 0.2 + (0.20 / 0.80) × 0.4 = 0.3.
        double condition;
        if (bucket < 0.55D) {
            condition = randomRange(random, 0.10D, 0.30D);
        } else if (bucket < 0.85D) {
            condition = randomRange(random, 0.31D, 0.50D);
        } else if (bucket < 0.97D) {
            condition = randomRange(random, 0.51D, 0.70D);
        } else {
            condition = randomRange(random, 0.71D, 0.90D);
        }

        // Rescale the biased roll from [0.10, 0.90] onto the configured range
        return min + ((condition - 0.10D) / 0.80D) * (max - min);
    }

    private static double randomRange(RandomSource random, double min, double max) {
        // Uniform in [min, max).
        return min + random.m_188500_() * (max - min);
    }

    private static boolean canSpawnWithArmor(Mob mob) {
        // The CANNOT tag overrides both the CAN tag and the built-in type list.
        if (mob.m_6095_().m_204039_(FoesTags.CANNOT_SPAWN_WITH_ARMOR)) {
            return false;
        }

        return mob.m_6095_().m_204039_(FoesTags.CAN_SPAWN_WITH_ARMOR)
                || isDefaultArmorHumanoid(mob.m_6095_());
    }

    private static boolean canSpawnWithWeapon(Mob mob) {
        if (mob.m_6095_().m_204039_(FoesTags.CANNOT_SPAWN_WITH_WEAPON)) {
            return false;
        }

        return mob.m_6095_().m_204039_(FoesTags.CAN_SPAWN_WITH_WEAPON)
                || isDefaultWeaponHumanoid(mob.m_6095_());
    }

    /**
     * Built-in fallback list, used when a type carries neither tag.
     */
    private static boolean isDefaultArmorHumanoid(EntityType<?> type) {
        return type == EntityType.f_20501_
                || type == EntityType.f_20458_
                || type == EntityType.f_20562_
                || type == EntityType.f_20531_
                || type == EntityType.f_20524_
                || type == EntityType.f_20497_
                || type == EntityType.f_20511_
                || type == EntityType.f_20512_;
    }

    private static boolean isDefaultWeaponHumanoid(EntityType<?> type) {
        // Weapon eligibility is the armor list plus two more types.
        return isDefaultArmorHumanoid(type)
                || type == EntityType.f_20513_
                || type == EntityType.f_20493_;
    }

    private static boolean isSkeletonOrWitherSkeleton(Mob mob) {
        return mob.m_6095_() == EntityType.f_20524_
                || mob.m_6095_() == EntityType.f_20497_;
    }

    private static boolean epicKnightsLoaded() {
        // Either of the two mod ids is enough.
        return ModList.get().isLoaded("magistuarmory") || ModList.get().isLoaded("epicknights");
    }

    private static EquipmentSlot[] allEquipmentSlots() {
        // Returns a new array on each call, hands first and then the four armor slots.
        return new EquipmentSlot[]{
                EquipmentSlot.MAINHAND,
                EquipmentSlot.OFFHAND,
                EquipmentSlot.HEAD,
                EquipmentSlot.CHEST,
                EquipmentSlot.LEGS,
                EquipmentSlot.FEET
        };
    }
}
