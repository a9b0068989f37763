// Stand-in for Minecraft 1.20.1's Player (stubs/, not shipped); the client's local player too.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    /** Host: the messages shown to this player, newest last. */
    public final List<Component> messages = new ArrayList<>();

    public Player(Level level) {
        super(EntityType.f_20532_, level);
    }

    /** displayClientMessage */
    public void m_5661_(Component message, boolean actionBar) {
        messages.add(message);
    }
}
