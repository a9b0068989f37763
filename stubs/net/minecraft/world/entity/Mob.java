// Stand-in for Minecraft 1.20.1's Mob (stubs/, not shipped): equipment drop chances.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    /** setDropChance */
    public void m_21409_(EquipmentSlot slot, float chance) {
        dropChances.put(slot, chance);
    }

    /** Host: the slot's drop chance, vanilla's 0.085 until set; above 1 the drop is guaranteed. */
    public float dropChance(EquipmentSlot slot) {
        return dropChances.getOrDefault(slot, 0.085F);
    }
}
