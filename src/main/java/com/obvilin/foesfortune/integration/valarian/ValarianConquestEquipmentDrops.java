/*
 * Makes gear held by Valarian Conquest soldiers and archers drop when the server config enables
 * it. prepareGuaranteedDrops writes a per-slot drop chance on the mob: GUARANTEED_DROP_CHANCE for
 * gear, 0.0 for the lord coronet helmet. isGuaranteedEquippedStack lets callers test whether a
 * candidate stack matches such gear. Both use the same config flag and entity-type check, so
 * turning the flag off disables both together.
 */
package com.obvilin.foesfortune.integration.valarian;

import com.obvilin.foesfortune.config.FoesServerConfig;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public final class ValarianConquestEquipmentDrops {
    private static final String MOD_ID = "valarian_conquest";
    private static final ResourceLocation SOLDIER = new ResourceLocation(MOD_ID, "soldier");
    private static final ResourceLocation ARCHER = new ResourceLocation(MOD_ID, "archer");
    private static final ResourceLocation LORD_CORONET = new ResourceLocation(MOD_ID, "lord_coronet_helmet");
    /**
     * A value above 1.0, passed for every equipped slot in prepareGuaranteedDrops except the
     * coronet's, which gets 0.0.
     */
    private static final float GUARANTEED_DROP_CHANCE = 2.0F;
    private static final EquipmentSlot[] EQUIPMENT_SLOTS = {
            EquipmentSlot.MAINHAND,
            EquipmentSlot.OFFHAND,
            EquipmentSlot.HEAD,
            EquipmentSlot.CHEST,
            EquipmentSlot.LEGS,
            EquipmentSlot.FEET
    };

    private ValarianConquestEquipmentDrops() {
    }

    /**
     * Acts only on what the six slots hold at call time; a LivingEntity that is not a Mob is left
     * untouched even when its type is a soldier or archer.
     */
    public static void prepareGuaranteedDrops(LivingEntity entity) {
        if (!FoesServerConfig.VALARIAN_ALWAYS_DROP_EQUIPPED_GEAR.get()
                || !(entity instanceof Mob mob)
                || !isSupportedUnit(entity)) {
            return;
        }

        for (EquipmentSlot slot : EQUIPMENT_SLOTS) {
            ItemStack stack = mob.m_6844_(slot);
            if (stack.m_41619_()) {
                continue;
            }
            if (isLordCoronet(stack)) {
                mob.m_21409_(slot, 0.0F);
            } else {
                mob.m_21409_(slot, GUARANTEED_DROP_CHANCE);
            }
        }
    }

    /**
     * Compares the candidate with each equipped non-coronet stack through ItemStack.m_150942_.
     * Unlike prepareGuaranteedDrops, it does not require a Mob.
     */
    public static boolean isGuaranteedEquippedStack(LivingEntity entity, ItemStack candidate) {
        if (!FoesServerConfig.VALARIAN_ALWAYS_DROP_EQUIPPED_GEAR.get()
                || candidate.m_41619_()
                || !isSupportedUnit(entity)) {
            return false;
        }

        for (EquipmentSlot slot : EQUIPMENT_SLOTS) {
            ItemStack equipped = entity.m_6844_(slot);
            if (!equipped.m_41619_()
                    && !isLordCoronet(equipped)
                    && ItemStack.m_150942_(equipped, candidate)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSupportedUnit(ResourceLocation entityId) {
        return SOLDIER.equals(entityId) || ARCHER.equals(entityId);
    }

    public static boolean isLordCoronet(ResourceLocation itemId) {
        return LORD_CORONET.equals(itemId);
    }

    private static boolean isSupportedUnit(LivingEntity entity) {
        // An entity type with no registry key yields false before any id comparison.
        ResourceLocation entityId = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        return entityId != null && isSupportedUnit(entityId);
    }

    private static boolean isLordCoronet(ItemStack stack) {
        ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return itemId != null && isLordCoronet(itemId);
    }
}
