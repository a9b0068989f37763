// Stand-in for Forge 47's ModConfig (stubs/, not shipped): the config types the mod registers.
package net.minecraftforge.fml.config;

public final class ModConfig {
    private ModConfig() {
    }

    public enum Type {
        COMMON,
        CLIENT
    }
}
