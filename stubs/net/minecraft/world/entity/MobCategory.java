// Stand-in for Minecraft 1.20.1's MobCategory (stubs/, not shipped): the categories the host's types use.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER(false),
    CREATURE(true),
    MISC(true);

    private final boolean friendly;

    MobCategory(boolean friendly) {
        this.friendly = friendly;
    }

    /** isFriendly */
    public boolean m_21609_() {
        return friendly;
    }
}
