// Stand-in for Minecraft 1.20.1's Registries (stubs/, not shipped): the registry keys the mod names.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Registries {
    /** ENTITY_TYPE */
    public static final ResourceKey<?> f_256939_ = new ResourceKey<>(new ResourceLocation("entity_type"));

    private Registries() {
    }
}
