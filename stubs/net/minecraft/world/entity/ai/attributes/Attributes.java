// Stand-in for Minecraft 1.20.1's Attributes (stubs/, not shipped): the attributes the mod scales.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    /** MAX_HEALTH */
    public static final Attribute f_22276_ = new Attribute(1.0D, 1024.0D);
    /** MOVEMENT_SPEED */
    public static final Attribute f_22279_ = new Attribute(0.0D, 1024.0D);
    /** ATTACK_DAMAGE */
    public static final Attribute f_22281_ = new Attribute(0.0D, 2048.0D);
    /** KNOCKBACK_RESISTANCE */
    public static final Attribute f_22278_ = new Attribute(0.0D, 1.0D);
    /** ATTACK_SPEED */
    public static final Attribute f_22283_ = new Attribute(0.0D, 1024.0D);

    private Attributes() {
    }
}
