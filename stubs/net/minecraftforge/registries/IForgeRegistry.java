// Stand-in for Forge 47's IForgeRegistry (stubs/, not shipped): ids to values, both ways.
package net.minecraftforge.registries;

import java.util.Collection;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    /** The value under the key, or the registry's default value when none is. */
    V getValue(ResourceLocation key);

    boolean containsKey(ResourceLocation key);

    ResourceLocation getKey(V value);

    Collection<V> getValues();

    void register(ResourceLocation key, V value);
}
