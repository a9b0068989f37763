// Stand-in for Minecraft 1.20.1's ServerLevel (stubs/, not shipped): named by the mod's mixins, which the host applies
// none of.
package net.minecraft.server.level;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final RandomSource random = RandomSource.m_216327_();

    public ServerLevel() {
        super(false);
    }

    /** getRandom */
    public RandomSource m_213780_() {
        return random;
    }
}
