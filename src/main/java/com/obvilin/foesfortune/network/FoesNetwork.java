/*
 * Sets up the mod's single Forge SimpleChannel, foes_and_fortune:main, and sends VariantSyncPacket
 * over it. Client and server accept each other only when the other side reports exactly version
 * "1". register must run before either send method, because it binds the packet codec to
 * discriminator 0.
 */
package com.obvilin.foesfortune.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class FoesNetwork {
    private static final String VERSION = "1";
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("foes_and_fortune", "main"),
            () -> VERSION,
            VERSION::equals,
            VERSION::equals
    );

    private FoesNetwork() {
    }

    public static void register() {
        CHANNEL.registerMessage(0, VariantSyncPacket.class, VariantSyncPacket::encode, VariantSyncPacket::decode, VariantSyncPacket::handle);
    }

    public static void send(ServerPlayer player, VariantSyncPacket packet) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }

    public static void sendTracking(Entity entity, VariantSyncPacket packet) {
        // Reaches every player tracking the entity and, when the entity is itself a player, that
        // player too.
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity), packet);
    }
}
