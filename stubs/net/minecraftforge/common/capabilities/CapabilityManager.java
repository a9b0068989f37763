// Stand-in for Forge 47's CapabilityManager (stubs/, not shipped): one Capability per type name, and the
// types registered through RegisterCapabilitiesEvent.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class CapabilityManager {
    private static final Map<String, Capability<?>> CAPABILITIES = new HashMap<>();
    static final Set<String> REGISTERED = new HashSet<>();

    private CapabilityManager() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> Capability<T> get(CapabilityToken<T> token) {
        String name = ((ParameterizedType) token.getClass().getGenericSuperclass()).getActualTypeArguments()[0].getTypeName();
        return (Capability<T>) CAPABILITIES.computeIfAbsent(name, Capability::new);
    }

    /** Host: whether the capability's type has been registered. */
    public static boolean isRegistered(Capability<?> capability) {
        return REGISTERED.contains(capability.getName());
    }
}
