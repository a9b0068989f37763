// Stand-in for Minecraft 1.20.1's Level (stubs/, not shipped): a server or client world holding entities by id.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class Level {
    /** isClientSide */
    public final boolean f_46443_;
    private final Map<Integer, Entity> entities = new HashMap<>();
    private long gameTime;

    public Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    /** isClientSide */
    public boolean m_5776_() {
        return f_46443_;
    }

    /** getGameTime */
    public long m_46467_() {
        return gameTime;
    }

    /** Host: one game tick passes. */
    public void tick() {
        gameTime++;
    }

    /** getEntity */
    public Entity m_6815_(int id) {
        return entities.get(id);
    }

    /** addFreshEntity */
    public boolean m_7967_(Entity entity) {
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this, false));
        entities.put(entity.m_19879_(), entity);
        return true;
    }
}
