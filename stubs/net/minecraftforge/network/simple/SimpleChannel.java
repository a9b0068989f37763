// Stand-in for Forge 47's SimpleChannel (stubs/, not shipped): a loopback from the server to the one client in
// this JVM; each message is encoded to bytes, decoded on the client and handed to its handler.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final Map<Class<?>, Message<?>> messages = new HashMap<>();
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Message<M> message = new Message<>(index, encoder, decoder, handler);
        messages.put(type, message);
        byIndex.put(index, message);
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M packet) {
        Message<M> message = (Message<M>) messages.get(packet.getClass());
        // Each target player gets its own encode and handler call, all at once in this JVM, where
        // Forge sends the packet over the network.
        for (int copy = 0; copy < target.players().size(); copy++) {
            FriendlyByteBuf buffer = new FriendlyByteBuf();
            buffer.writeInt(message.index());
            message.encoder().accept(packet, buffer);
            receive(buffer);
        }
    }

    @SuppressWarnings("unchecked")
    private <M> void receive(FriendlyByteBuf buffer) {
        Message<M> message = (Message<M>) byIndex.get(buffer.readInt());
        NetworkEvent.Context context = new NetworkEvent.Context();
        message.handler().accept(message.decoder().apply(buffer), () -> context);
        if (!context.getPacketHandled()) throw new IllegalStateException("Packet was not marked handled");
    }

    private record Message<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }
}
