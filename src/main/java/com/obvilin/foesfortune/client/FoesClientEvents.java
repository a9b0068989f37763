/*
 * Two client-side Forge event handlers read the variant capability. One feeds the variant's size
 * scale to the pose stack before each living-entity render. The other, only when
 * SHOW_VARIANT_DEBUG is enabled, formats the targeted mob's tier and stats into a line and passes
 * it to m_5661_.
 */
package com.obvilin.foesfortune.client;

import com.obvilin.foesfortune.FoesFortuneMod;
import com.obvilin.foesfortune.config.FoesClientConfig;
import com.obvilin.foesfortune.data.IVariantData;
import com.obvilin.foesfortune.data.VariantCapabilities;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = FoesFortuneMod.MOD_ID, value = Dist.CLIENT)
public final class FoesClientEvents {

    private FoesClientEvents() {}

    /** Scales the model by the variant's size for this render pass. */
    @SubscribeEvent
    public static void renderLiving(RenderLivingEvent.Pre<?, ?> event) {
        VariantCapabilities.get(event.getEntity()).ifPresent(variant -> {
            if (!variant.initialized()) return;
            float scale = (float) variant.sizeScale();
            // The same factor goes to all three axes, so the proportions are kept: a sizeScale of
            // 1.5 draws the model 1.5 times larger in each direction. Uninitialized variants
            // return early above and keep their normal size.
            event.getPoseStack().m_85841_(scale, scale, scale);
        });
    }

    /** Optional debug display of the targeted mob's variant values. */
    @SubscribeEvent
    public static void clientTick(TickEvent.ClientTickEvent event) {
        // The tick event fires in two phases, so filtering to END handles each tick once; the
        // config check comes first so nothing else runs when debug is off.
        if (event.phase != TickEvent.Phase.END
                || !FoesClientConfig.SHOW_VARIANT_DEBUG.get()) return;

        Minecraft minecraft = Minecraft.m_91087_();
        // f_19797_ modulo 10 limits the update to one tick in ten: counter values 0, 10 and 20
        // pass, while 1 through 9 return early.
        if (minecraft.f_91074_ == null || minecraft.f_91074_.f_19797_ % 10 != 0) return;
        if (!(minecraft.f_91077_ instanceof EntityHitResult hit)) return;
        if (!(hit.m_82443_() instanceof LivingEntity living)) return;

        VariantCapabilities.get(living).filter(IVariantData::initialized).ifPresent(variant ->
                minecraft.f_91074_.m_5661_(Component.m_237113_(String.format(
                        Locale.ROOT, "%s  size %.2f  CON %.2f  STR %.2f  AGI %.2f",
                        variant.tier().name(), variant.sizeScale(), variant.constitution(),
                        variant.strength(), variant.agility())), true));
    }
}
