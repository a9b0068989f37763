// Stand-in for Minecraft 1.20.1's ResourceLocation (stubs/, not shipped): a namespaced id.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    public ResourceLocation {
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9/._-]*")) {
            throw new IllegalArgumentException("Non [a-z0-9/._-] character in location: " + namespace + ":" + path);
        }
    }

    public ResourceLocation(String id) {
        this(id.indexOf(':') > 0 ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1));
    }

    /** tryParse: null where the id is not a valid location. */
    public static ResourceLocation m_135820_(String id) {
        try {
            return new ResourceLocation(id);
        } catch (IllegalArgumentException exception) {
            return null;
        }
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
