// Stand-in for Forge 47's ForgeRegistries (stubs/, not shipped): defaulted registries, as the game's are.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public final class ForgeRegistries {
    public static final IForgeRegistry<Item> ITEMS = new Defaulted<>(new ResourceLocation("air"));
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new Defaulted<>(new ResourceLocation("pig"));

    private ForgeRegistries() {
    }

    private static final class Defaulted<V> implements IForgeRegistry<V> {
        private final ResourceLocation defaultKey;
        private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
        private final Map<V, ResourceLocation> keys = new HashMap<>();

        private Defaulted(ResourceLocation defaultKey) {
            this.defaultKey = defaultKey;
        }

        @Override
        public V getValue(ResourceLocation key) {
            return values.getOrDefault(key, values.get(defaultKey));
        }

        @Override
        public boolean containsKey(ResourceLocation key) {
            return values.containsKey(key);
        }

        @Override
        public ResourceLocation getKey(V value) {
            // An unregistered value gives null here, while Forge's defaulted registries return the
            // default key.
            return keys.get(value);
        }

        @Override
        public Collection<V> getValues() {
            return values.values();
        }

        @Override
        public void register(ResourceLocation key, V value) {
            // Registering works at any time here, while Forge's registries reject it once frozen.
            values.put(key, value);
            keys.put(value, key);
        }
    }
}
