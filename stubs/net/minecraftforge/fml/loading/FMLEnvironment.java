// Stand-in for Forge 47's FMLEnvironment (stubs/, not shipped): the host says which side this is.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    public static Dist dist = Dist.DEDICATED_SERVER;

    private FMLEnvironment() {
    }
}
