// Stand-in for Minecraft 1.20.1's LivingEntity (stubs/, not shipped): attributes, health and equipment slots.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft's LivingEntity, every instance gets the same five attributes with bases from
 * its type, whereas Minecraft gives each type only the attributes its default supplier lists.
 */
public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attribute(Attributes.f_22276_, type.maxHealth);
        attribute(Attributes.f_22279_, type.movementSpeed);
        attribute(Attributes.f_22281_, type.attackDamage);
        attribute(Attributes.f_22278_, 0.0D);
        attribute(Attributes.f_22283_, 4.0D);
        health = m_21233_();
    }

    private void attribute(Attribute attribute, double base) {
        AttributeInstance instance = new AttributeInstance(attribute);
        instance.m_22100_(base);
        attributes.put(attribute, instance);
    }

    /** getAttribute */
    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    /** getHealth */
    public float m_21223_() {
        return health;
    }

    /** getMaxHealth */
    public float m_21233_() {
        return (float) m_21051_(Attributes.f_22276_).m_22135_();
    }

    /** setHealth */
    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(m_21233_(), health));
    }

    /** getItemBySlot */
    public ItemStack m_6844_(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    /** setItemSlot */
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    /** getMainHandItem */
    public ItemStack m_21205_() {
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    /** getOffhandItem */
    public ItemStack m_21206_() {
        return m_6844_(EquipmentSlot.OFFHAND);
    }
}
