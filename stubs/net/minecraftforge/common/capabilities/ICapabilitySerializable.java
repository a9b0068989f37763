// Stand-in for Forge 47's ICapabilitySerializable (stubs/, not shipped).
package net.minecraftforge.common.capabilities;

import net.minecraftforge.common.util.INBTSerializable;

public interface ICapabilitySerializable<T> extends ICapabilityProvider, INBTSerializable<T> {
}
