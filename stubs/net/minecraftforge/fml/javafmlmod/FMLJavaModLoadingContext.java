// Stand-in for Forge 47's FMLJavaModLoadingContext (stubs/, not shipped): the mod's own event bus.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;

public final class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();
    private final EventBus modEventBus = new EventBus();

    public static FMLJavaModLoadingContext get() {
        return INSTANCE;
    }

    public EventBus getModEventBus() {
        return modEventBus;
    }
}
