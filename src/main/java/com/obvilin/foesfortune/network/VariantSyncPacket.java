package com.obvilin.foesfortune.network;

import com.obvilin.foesfortune.client.ClientVariantSync;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * A variant as the server sends it to clients. The fields are written and read in declaration
 * order.
 */
public record VariantSyncPacket(int entityId, int tierOrdinal, double sizeScale, double constitution,
        double strength, double agility) {

    public void encode(FriendlyByteBuf buffer) {
        buffer.writeInt(entityId);
        buffer.writeInt(tierOrdinal);
        buffer.writeDouble(sizeScale);
        buffer.writeDouble(constitution);
        buffer.writeDouble(strength);
        buffer.writeDouble(agility);
    }

    public static VariantSyncPacket decode(FriendlyByteBuf buffer) {
        return new VariantSyncPacket(buffer.readInt(), buffer.readInt(), buffer.readDouble(),
                buffer.readDouble(), buffer.readDouble(), buffer.readDouble());
    }

    /**
     * Applied on the receiving side's main thread. ClientVariantSync touches client classes, so a
     * dedicated server never loads it.
     */
    public void handle(Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientVariantSync.handle(this)));
        context.get().setPacketHandled(true);
    }
}
