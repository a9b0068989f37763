// Stand-in for Forge 47's INBTSerializable (stubs/, not shipped).
package net.minecraftforge.common.util;

public interface INBTSerializable<T> {
    T serializeNBT();

    void deserializeNBT(T tag);
}
