/*
 * Applies a variant sync packet on the client by resolving the packet's entity id through
 * f_91073_. If that entity is living and carries the variant capability, its tier and body stats
 * are overwritten and m_6210_ is called on it.
 */
package com.obvilin.foesfortune.client;

import com.obvilin.foesfortune.data.IVariantData;
import com.obvilin.foesfortune.data.VariantCapabilities;
import com.obvilin.foesfortune.network.VariantSyncPacket;
import com.obvilin.foesfortune.variant.VariantTier;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;

public final class ClientVariantSync {

    private ClientVariantSync() {}

    public static void handle(VariantSyncPacket packet) {
        Minecraft minecraft = Minecraft.m_91087_();
        // Packets that arrive while f_91073_ is null are dropped, not queued.
        if (minecraft.f_91073_ == null) return;

        if (!(minecraft.f_91073_.m_6815_(packet.entityId()) instanceof LivingEntity living)) {
            return;
        }

        // The ordinal is clamped into the enum's bounds: -1 maps to the first tier, and any value
        // past the end maps to the last.
        VariantTier tier = VariantTier.values()[Math.max(0, Math.min(
                VariantTier.values().length - 1, packet.tierOrdinal()))];
        VariantCapabilities.get(living).ifPresent(variant -> {
            variant.setVariant(tier, packet.sizeScale(), packet.constitution(),
                    packet.strength(), packet.agility());
            living.m_6210_();
        });
    }
}
