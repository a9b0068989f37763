// Stand-in for Minecraft 1.20.1's EquipmentSlot (stubs/, not shipped): hands and armour.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND(false),
    OFFHAND(false),
    FEET(true),
    LEGS(true),
    CHEST(true),
    HEAD(true);

    private final boolean armor;

    EquipmentSlot(boolean armor) {
        this.armor = armor;
    }

    /** isArmor */
    public boolean m_254934_() {
        return armor;
    }
}
