// Stand-in for Minecraft 1.20.1's ServerPlayer (stubs/, not shipped): the server's side of a connected player.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public ServerPlayer(Level level) {
        super(level);
    }
}
