// Stand-in for Forge 47's LivingExperienceDropEvent (stubs/, not shipped).
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.EntityEvent;

/**
 * Unlike Forge's, this stub has no attacking player and cannot be cancelled.
 */
public class LivingExperienceDropEvent extends EntityEvent {
    private final int originalExperience;
    private int droppedExperience;

    public LivingExperienceDropEvent(LivingEntity entity, int originalExperience) {
        super(entity);
        this.originalExperience = originalExperience;
        this.droppedExperience = originalExperience;
    }

    @Override
    public LivingEntity getEntity() {
        return (LivingEntity) super.getEntity();
    }

    public int getOriginalExperience() {
        return originalExperience;
    }

    public int getDroppedExperience() {
        return droppedExperience;
    }

    public void setDroppedExperience(int droppedExperience) {
        this.droppedExperience = droppedExperience;
    }
}
