// Stand-in for Minecraft 1.20.1's EntityType (stubs/, not shipped): the vanilla types the mod names, with their
// category, size, default attributes and the tags the host binds from data.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.function.BiFunction;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Unlike Minecraft's EntityType, each type carries fixed attribute defaults, which Minecraft keeps
 * in a separate default-attribute table.
 */
public final class EntityType<T extends Entity> {
    public static final EntityType<Monster> f_20501_ = register("zombie", Monster::new, MobCategory.MONSTER, 0.6F, 1.95F, 20, 0.23, 3);
    public static final EntityType<Monster> f_20458_ = register("husk", Monster::new, MobCategory.MONSTER, 0.6F, 1.95F, 20, 0.23, 3);
    public static final EntityType<Monster> f_20562_ = register("drowned", Monster::new, MobCategory.MONSTER, 0.6F, 1.95F, 20, 0.23, 3);
    public static final EntityType<ZombifiedPiglin> f_20531_ = register("zombified_piglin", ZombifiedPiglin::new, MobCategory.MONSTER, 0.6F, 1.95F, 20, 0.23, 5);
    public static final EntityType<Monster> f_20524_ = register("skeleton", Monster::new, MobCategory.MONSTER, 0.6F, 1.99F, 20, 0.25, 2);
    public static final EntityType<Monster> f_20497_ = register("wither_skeleton", Monster::new, MobCategory.MONSTER, 0.7F, 2.4F, 20, 0.25, 4);
    public static final EntityType<Piglin> f_20511_ = register("piglin", Piglin::new, MobCategory.MONSTER, 0.6F, 1.95F, 16, 0.35, 5);
    public static final EntityType<Monster> f_20512_ = register("piglin_brute", Monster::new, MobCategory.MONSTER, 0.6F, 1.95F, 50, 0.35, 7);
    public static final EntityType<Monster> f_20513_ = register("pillager", Monster::new, MobCategory.MONSTER, 0.6F, 1.95F, 24, 0.35, 5);
    public static final EntityType<Monster> f_20493_ = register("vindicator", Monster::new, MobCategory.MONSTER, 0.6F, 1.95F, 24, 0.35, 5);
    public static final EntityType<Monster> f_20496_ = register("wither", Monster::new, MobCategory.MONSTER, 0.9F, 3.5F, 300, 0.6, 2);
    /**
     * Built as a Monster here, though Minecraft's dragon class extends Mob directly rather than
     * Monster.
     */
    public static final EntityType<Monster> f_20565_ = register("ender_dragon", Monster::new, MobCategory.MONSTER, 16.0F, 8.0F, 200, 0.7, 2);
    public static final EntityType<Animal> f_20510_ = register("pig", Animal::new, MobCategory.CREATURE, 0.9F, 0.9F, 10, 0.25, 0);
    /**
     * Minecraft's player type creates nothing, so create returns null there; here it builds a
     * Player.
     */
    public static final EntityType<Player> f_20532_ = register("player", (type, level) -> new Player(level), MobCategory.MISC, 0.6F, 1.8F, 20, 0.1, 1);
    public static final EntityType<ItemEntity> f_20461_ = register("item", (type, level) -> new ItemEntity(level, ItemStack.f_41583_), MobCategory.MISC, 0.25F, 0.25F, 0, 0, 0);

    private final BiFunction<EntityType<T>, Level, T> factory;
    private final MobCategory category;
    final EntityDimensions dimensions;
    final double maxHealth;
    final double movementSpeed;
    final double attackDamage;
    /** Host: the tags bound to this type by the last data load. */
    public final Set<TagKey<EntityType<?>>> tags = new HashSet<>();

    private EntityType(BiFunction<EntityType<T>, Level, T> factory, MobCategory category, EntityDimensions dimensions,
                       double maxHealth, double movementSpeed, double attackDamage) {
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
        this.maxHealth = maxHealth;
        this.movementSpeed = movementSpeed;
        this.attackDamage = attackDamage;
    }

    /** Host: registers a type under its id ("minecraft:" when it names no namespace). */
    public static <T extends Entity> EntityType<T> register(String id, BiFunction<EntityType<T>, Level, T> factory,
            MobCategory category, float width, float height, double maxHealth, double movementSpeed, double attackDamage) {
        EntityType<T> type = new EntityType<>(factory, category, new EntityDimensions(width, height),
                maxHealth, movementSpeed, attackDamage);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation(id), type);
        return type;
    }

    /** create */
    public T m_20615_(Level level) {
        // Always builds an entity, whereas Minecraft returns null when the type's feature flags
        // are disabled in the level.
        return factory.apply(this, level);
    }

    /** is(tag) */
    public boolean m_204039_(TagKey<EntityType<?>> tag) {
        return tags.contains(tag);
    }

    /** getCategory */
    public MobCategory m_20674_() {
        return category;
    }
}
