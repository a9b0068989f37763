/*
 * Subscribes on the mod event bus, on the client only, and calls FoesConfigScreen.register() when
 * FMLClientSetupEvent fires, so the config screen factory is installed during client setup.
 */
package com.obvilin.foesfortune.client;

import com.obvilin.foesfortune.FoesFortuneMod;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Client-only mod-bus subscriber.
 */
@Mod.EventBusSubscriber(
        modid = FoesFortuneMod.MOD_ID,
        value = Dist.CLIENT,
        bus = Mod.EventBusSubscriber.Bus.MOD)
public final class FoesClientModEvents {

    private FoesClientModEvents() {}

    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event) {
        FoesConfigScreen.register();
    }
}
