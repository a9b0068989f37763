/*
 * Gives each attached entity one VariantData that is both what capability lookups return and what
 * is written to and read from NBT, so the saved values and the live values are the same object.
 */
package com.obvilin.foesfortune.data;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.Nullable;

/**
 * Holds one entity's VariantData, answers only VariantCapabilities.DATA with it, and saves it
 * through VariantData's own NBT methods.
 */
public final class VariantDataProvider implements ICapabilitySerializable<CompoundTag> {
    private final VariantData data = new VariantData();
    /**
     * Built once over the same data instance, so every lookup hands out that object rather than a
     * new one.
     */
    private final LazyOptional<IVariantData> optional = LazyOptional.of(() -> data);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction side) {
        // orEmpty yields optional only when the requested capability is DATA; any other
        // capability, on any side, gets an empty result.
        return VariantCapabilities.DATA.orEmpty(capability, optional);
    }

    @Override
    public CompoundTag serializeNBT() {
        return data.serializeNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        data.deserializeNBT(tag);
    }
}
