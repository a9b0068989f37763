// Stand-in for Minecraft 1.20.1's client (stubs/, not shipped): its level, local player, crosshair target and
// open screen, in a GUI of a fixed size.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    private static Minecraft instance;

    /** level */
    public Level f_91073_;
    /** player */
    public Player f_91074_;
    /** hitResult */
    public HitResult f_91077_;
    /** screen */
    public Screen f_91080_;
    /** font */
    public final Font f_91062_ = new Font();

    /** Host: the running client, with its level and local player. */
    public Minecraft(Level level, Player player) {
        this.f_91073_ = level;
        this.f_91074_ = player;
        instance = this;
    }

    /** getInstance */
    public static Minecraft m_91087_() {
        return instance;
    }

    /** setScreen: a new screen is laid out for a 427 x 240 GUI */
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, 427, 240);
    }
}
