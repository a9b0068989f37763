// Stand-in for Forge 47's ConfigScreenHandler (stubs/, not shipped): the factory of a mod's config screen.
package net.minecraftforge.client;

import java.util.function.Function;

import net.minecraft.client.gui.screens.Screen;

public final class ConfigScreenHandler {
    private ConfigScreenHandler() {
    }

    /** Makes the config screen, given the screen it returns to. */
    public record ConfigScreenFactory(Function<Screen, Screen> screenFunction) {
    }
}
