// Stand-in for Forge 47's ModLoadingContext (stubs/, not shipped): loads a registered config at once, from the
// config dir, and keeps the extensions for the host.
package net.minecraftforge.fml;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLPaths;

public final class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private final Map<Class<?>, Supplier<?>> extensions = new HashMap<>();

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        spec.load(FMLPaths.CONFIGDIR.get().resolve(fileName));
    }

    public <T> void registerExtensionPoint(Class<T> point, Supplier<T> extension) {
        extensions.put(point, extension);
    }

    /** Host: the extension registered for the point, or null. */
    public <T> T getExtension(Class<T> point) {
        Supplier<?> extension = extensions.get(point);
        return extension == null ? null : point.cast(extension.get());
    }
}
