/*
 * Exposes the variant record as a Forge capability. DATA is the handle resolved from its type
 * token, register declares IVariantData during RegisterCapabilitiesEvent, and get looks the handle
 * up on a living entity.
 */
package com.obvilin.foesfortune.data;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.LazyOptional;

public final class VariantCapabilities {
    public static final Capability<IVariantData> DATA =
            CapabilityManager.get(new CapabilityToken<>() {});
    public static final ResourceLocation ID =
            new ResourceLocation("foes_and_fortune", "variant");

    private VariantCapabilities() {
    }

    public static void register(RegisterCapabilitiesEvent event) {
        event.register(IVariantData.class);
    }

    /**
     * The LazyOptional is empty for entities that do not provide DATA, so callers must handle its
     * absence.
     */
    public static LazyOptional<IVariantData> get(LivingEntity entity) {
        return entity.getCapability(DATA);
    }
}
