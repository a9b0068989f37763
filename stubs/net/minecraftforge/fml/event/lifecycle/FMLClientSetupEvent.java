// Stand-in for Forge 47's FMLClientSetupEvent (stubs/, not shipped).
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
}
