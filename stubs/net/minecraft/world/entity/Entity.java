// Stand-in for Minecraft 1.20.1's Entity with Forge 47's additions (stubs/, not shipped): type, level, size,
// capabilities gathered through AttachCapabilitiesEvent, and Forge's persistent data.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.EntityEvent;

/**
 * Unlike Forge's Entity, nothing here holds a position, pose or motion.
 */
public abstract class Entity {
    private static int nextId;

    private final EntityType<?> type;
    private final Level level;
    private final RandomSource random = RandomSource.m_216327_();
    private final Set<String> tags = new HashSet<>();
    private final Map<ResourceLocation, ICapabilityProvider> capabilities;
    private int id = ++nextId;
    private EntityDimensions dimensions;
    private float eyeHeight;
    private CompoundTag persistentData = new CompoundTag();
    /** tickCount */
    public int f_19797_;
    /** Host: the players tracking this entity. */
    public final Set<ServerPlayer> seenBy = new HashSet<>();

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        // Eye height stays zero until m_6210_ runs, whereas Forge fires EntityEvent.Size in the
        // constructor.
        this.dimensions = type.dimensions;
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(this);
        MinecraftForge.EVENT_BUS.post(event);
        this.capabilities = event.getCapabilities();
    }

    /** getType */
    public EntityType<?> m_6095_() {
        return type;
    }

    /** level */
    public Level m_9236_() {
        return level;
    }

    /** getRandom */
    public RandomSource m_217043_() {
        return random;
    }

    /** getId */
    public int m_19879_() {
        return id;
    }

    /** setId */
    public void m_20234_(int id) {
        this.id = id;
    }

    /** getTags */
    public Set<String> m_19880_() {
        return tags;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public <T> LazyOptional<T> getCapability(Capability<T> capability) {
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> result = provider.getCapability(capability, null);
            if (result.isPresent()) return result;
        }
        return LazyOptional.empty();
    }

    /** refreshDimensions: the type's size, as EntityEvent.Size leaves it */
    public void m_6210_() {
        EntityEvent.Size event = new EntityEvent.Size(this, type.dimensions);
        MinecraftForge.EVENT_BUS.post(event);
        dimensions = event.getNewSize();
        eyeHeight = event.getNewEyeHeight();
    }

    /** getEyeHeight */
    public float m_20192_() {
        return eyeHeight;
    }

    /** getBbWidth */
    public float m_20205_() {
        return dimensions.f_20377_;
    }

    /** getBbHeight */
    public float m_20206_() {
        return dimensions.f_20378_;
    }

    /** saveWithoutId: capability data under ForgeCaps, persistent data under ForgeData */
    @SuppressWarnings("unchecked")
    public CompoundTag m_20240_(CompoundTag tag) {
        // Only the two Forge entries are written, none of Minecraft's own fields such as position
        // or UUID.
        CompoundTag caps = new CompoundTag();
        capabilities.forEach((id, provider) -> {
            if (provider instanceof INBTSerializable<?> serializable) {
                caps.m_128365_(id.toString(), ((INBTSerializable<CompoundTag>) serializable).serializeNBT());
            }
        });
        tag.m_128365_("ForgeCaps", caps);
        tag.m_128365_("ForgeData", persistentData);
        return tag;
    }

    /** load */
    @SuppressWarnings("unchecked")
    public void m_20258_(CompoundTag tag) {
        CompoundTag caps = tag.m_128469_("ForgeCaps");
        capabilities.forEach((id, provider) -> {
            if (provider instanceof INBTSerializable<?> serializable && caps.m_128441_(id.toString())) {
                ((INBTSerializable<CompoundTag>) serializable).deserializeNBT(caps.m_128469_(id.toString()));
            }
        });
        // Without a ForgeData entry this swaps in an empty tag, where Forge keeps the current
        // persistent data.
        persistentData = tag.m_128469_("ForgeData");
    }
}
