// Stand-in for Minecraft 1.20.1's EntityDimensions (stubs/, not shipped): a width and a height.
package net.minecraft.world.entity;

public class EntityDimensions {
    /** width */
    public final float f_20377_;
    /** height */
    public final float f_20378_;

    public EntityDimensions(float width, float height) {
        this.f_20377_ = width;
        this.f_20378_ = height;
    }

    /** scale */
    public EntityDimensions m_20388_(float factor) {
        return new EntityDimensions(f_20377_ * factor, f_20378_ * factor);
    }
}
