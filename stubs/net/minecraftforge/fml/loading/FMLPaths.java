// Stand-in for Forge 47's FMLPaths (stubs/, not shipped): the host sets the config dir.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    private Path path;

    public Path get() {
        return path;
    }

    /** Host: where this path lies. */
    public void set(Path path) {
        this.path = path;
    }
}
