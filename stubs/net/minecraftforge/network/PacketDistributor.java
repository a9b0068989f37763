// Stand-in for Forge 47's PacketDistributor (stubs/, not shipped): which server players a packet goes to.
package net.minecraftforge.network;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/**
 * Only two of Forge's targets exist here, and a target is just the set of receiving players.
 */
public final class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(Set::of);
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(entity -> {
        Set<ServerPlayer> players = new HashSet<>(entity.seenBy);
        if (entity instanceof ServerPlayer player) players.add(player);
        return players;
    });

    private final Function<T, Set<ServerPlayer>> players;

    private PacketDistributor(Function<T, Set<ServerPlayer>> players) {
        this.players = players;
    }

    public PacketTarget with(Supplier<T> target) {
        return new PacketTarget(players.apply(target.get()));
    }

    public record PacketTarget(Set<ServerPlayer> players) {
    }
}
