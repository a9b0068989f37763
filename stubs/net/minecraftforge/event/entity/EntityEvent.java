// Stand-in for Forge 47's EntityEvent (stubs/, not shipped), with Size.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraftforge.eventbus.api.Event;

public class EntityEvent extends Event {
    private final Entity entity;

    public EntityEvent(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }

    /** Posted when an entity's size is refreshed; what it holds afterwards becomes the size. */
    public static class Size extends EntityEvent {
        private final EntityDimensions originalSize;
        private EntityDimensions newSize;
        private float newEyeHeight;

        public Size(Entity entity, EntityDimensions originalSize) {
            super(entity);
            this.originalSize = originalSize;
            this.newSize = originalSize;
            this.newEyeHeight = originalSize.f_20378_ * 0.85F;
        }

        public EntityDimensions getOriginalSize() {
            return originalSize;
        }

        public EntityDimensions getNewSize() {
            return newSize;
        }

        /** With updateEyeHeight, the eye height is worked out again from the new size. */
        public void setNewSize(EntityDimensions size, boolean updateEyeHeight) {
            this.newSize = size;
            if (updateEyeHeight) newEyeHeight = size.f_20378_ * 0.85F;
        }

        public float getNewEyeHeight() {
            return newEyeHeight;
        }

        public void setNewEyeHeight(float eyeHeight) {
            this.newEyeHeight = eyeHeight;
        }
    }
}
