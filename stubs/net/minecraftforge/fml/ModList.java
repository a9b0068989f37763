// Stand-in for Forge 47's ModList (stubs/, not shipped): the host says which mods are installed.
package net.minecraftforge.fml;

import java.util.HashSet;
import java.util.Set;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    /** Host: the ids of the installed mods. */
    public final Set<String> loaded = new HashSet<>();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }
}
