// Stand-in for Minecraft 1.20.1's Attribute (stubs/, not shipped): a ranged attribute.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    final double min;
    final double max;

    public Attribute(double min, double max) {
        this.min = min;
        this.max = max;
    }
}
