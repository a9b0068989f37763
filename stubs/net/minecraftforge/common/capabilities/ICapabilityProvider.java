// Stand-in for Forge 47's ICapabilityProvider (stubs/, not shipped).
package net.minecraftforge.common.capabilities;

import net.minecraft.core.Direction;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.Nullable;

public interface ICapabilityProvider {
    <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction side);
}
