// Stand-in for Forge 47's NetworkRegistry (stubs/, not shipped).
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    private NetworkRegistry() {
    }

    /** Both ends of the loopback run this build, so the version is checked against itself. */
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version,
            Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        if (!clientAcceptedVersions.test(version.get()) || !serverAcceptedVersions.test(version.get())) {
            throw new IllegalStateException("Channel " + name + " refuses its own version");
        }
        return new SimpleChannel();
    }
}
