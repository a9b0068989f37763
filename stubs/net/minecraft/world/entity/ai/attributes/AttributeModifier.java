// Stand-in for Minecraft 1.20.1's AttributeModifier (stubs/, not shipped): the one operation the mod uses.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

public record AttributeModifier(UUID id, String name, double amount, Operation operation) {
    public enum Operation {
        MULTIPLY_TOTAL
    }
}
