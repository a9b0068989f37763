// Stand-in for Forge 47's LivingDeathEvent (stubs/, not shipped).
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.EntityEvent;

/**
 * Unlike Forge's, no damage source or cancelling here.
 */
public class LivingDeathEvent extends EntityEvent {
    public LivingDeathEvent(LivingEntity entity) {
        super(entity);
    }

    @Override
    public LivingEntity getEntity() {
        return (LivingEntity) super.getEntity();
    }
}
