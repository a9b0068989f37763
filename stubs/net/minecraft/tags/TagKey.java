// Stand-in for Minecraft 1.20.1's TagKey (stubs/, not shipped): a tag's name in a registry; the host binds members.
package net.minecraft.tags;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<?> registry, ResourceLocation location) {
    /** create */
    public static <T> TagKey<T> m_203882_(ResourceKey<?> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }
}
