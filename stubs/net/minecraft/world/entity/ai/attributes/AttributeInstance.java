// Stand-in for Minecraft 1.20.1's AttributeInstance (stubs/, not shipped): a base value and its modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double base;

    public AttributeInstance(Attribute attribute) {
        this.attribute = attribute;
    }

    /** setBaseValue */
    public void m_22100_(double base) {
        this.base = base;
    }

    /** getBaseValue */
    public double m_22115_() {
        return base;
    }

    /** removeModifier */
    public void m_22120_(UUID id) {
        modifiers.remove(id);
    }

    /** addPermanentModifier */
    public void m_22125_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
    }

    /** getValue: each MULTIPLY_TOTAL modifier multiplies by one plus its amount, within the attribute's range */
    public double m_22135_() {
        double value = base;
        for (AttributeModifier modifier : modifiers.values()) {
            value *= 1.0D + modifier.amount();
        }
        return Math.max(attribute.min, Math.min(attribute.max, value));
    }
}
