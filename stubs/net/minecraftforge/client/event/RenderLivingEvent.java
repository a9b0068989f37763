// Stand-in for Forge 47's RenderLivingEvent (stubs/, not shipped): no renderer, only the pose stack it would use.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;

public abstract class RenderLivingEvent<T extends LivingEntity, M> extends Event {
    private final LivingEntity entity;
    private final PoseStack poseStack;

    /**
     * Unlike Forge's event, no renderer, buffer source, partial tick or packed light is held or
     * offered.
     */
    protected RenderLivingEvent(LivingEntity entity, PoseStack poseStack) {
        this.entity = entity;
        this.poseStack = poseStack;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public PoseStack getPoseStack() {
        return poseStack;
    }

    public static class Pre<T extends LivingEntity, M> extends RenderLivingEvent<T, M> {
        public Pre(LivingEntity entity, PoseStack poseStack) {
            super(entity, poseStack);
        }
    }
}
