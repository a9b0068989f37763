/*
 * Loads JSON equipment pools from the "equipment_pools" resource folder on each reload and answers
 * which pool, if any, applies to a mob. apply rebuilds the shared POOLS list. loadEntry turns each
 * object, or each object nested under "entries", into a PoolEntry holding parsed armor sets,
 * layouts, weapons and entity matchers, and the list is then ordered by priority. resolve walks
 * that ordered list and caches the first hit per entity type in RESOLVE_CACHE. Both collections
 * are cleared together, and bad ids and empty parts are logged and dropped instead of failing the
 * load.
 */
package com.obvilin.foesfortune.equipment;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.tags.TagKey;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

public class EquipmentPoolLoader extends SimpleJsonResourceReloadListener {

    /**
     * Passed to the superclass, which uses it to parse each resource file into a JsonElement
     * before apply runs.
     */
    private static final Gson GSON = new Gson();
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Entries in match order, highest priority first and then by source id; rebuilt from scratch
     * on every reload.
     */
    private static final List<PoolEntry> POOLS = new ArrayList<>();
    /**
     * Result of resolve per entity type, including Optional.empty() for types no entry matches, so
     * misses are cached as well as hits.
     */
    private static final Map<EntityType<?>, Optional<EquipmentPool>> RESOLVE_CACHE = new HashMap<>();

    public EquipmentPoolLoader() {
        // Files are read from the "equipment_pools" directory of each namespace in the loaded data
        // packs.
        super(GSON, "equipment_pools");
    }

    public static Optional<EquipmentPool> resolve(Mob mob) {
        // The key is the mob's entity type, so the first mob of a type decides the answer for
        // every mob of that type until the next reload. This is sound because PoolEntry.matches
        // looks only at the entity type.
        return RESOLVE_CACHE.computeIfAbsent(mob.m_6095_(), ignored -> resolveUncached(mob));
    }

    private static Optional<EquipmentPool> resolveUncached(Mob mob) {
        // Returns the first match in POOLS order, so a higher-priority entry shadows lower ones.
        // An entry with no matchers matches everything and ends the search at its position.
        for (PoolEntry entry : POOLS) {
            if (entry.matches(mob)) {
                return Optional.of(entry.pool());
            }
        }

        return Optional.empty();
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> objects, ResourceManager resourceManager, ProfilerFiller profiler) {
        // Clearing the cache together with the pools keeps resolve from handing out pools from the
        // previous reload.
        POOLS.clear();
        RESOLVE_CACHE.clear();

        // Files are processed in sorted id order, so POOLS is built the same way on every reload
        // whatever the map's iteration order.
        objects.entrySet().stream()
                .sorted(Comparator.comparing(entry -> entry.getKey().toString()))
                .forEach(entry -> {
                    // A file whose top level is an array or a primitive is skipped as a whole.
                    if (!entry.getValue().isJsonObject()) {
                        LOGGER.warn("Skipping non-object equipment pool {}", entry.getKey());
                        return;
                    }

                    loadEntry(entry.getKey(), entry.getValue().getAsJsonObject());
                });

        // List.sort is stable, so entries from one file that share a priority keep their order
        // from the file. Example: priorities 0, 10 and 5 are checked as 10, 5, 0.
        POOLS.sort(Comparator.comparingInt(PoolEntry::priority).reversed()
                .thenComparing(entry -> entry.source().toString()));
        LOGGER.info("Loaded {} Worthy Adversaries equipment pools.", POOLS.size());
    }

    /**
     * Builds one PoolEntry from an object and appends it to POOLS, or logs and skips it.
     */
    private static void loadEntry(ResourceLocation source, JsonObject object) {
        // An object with "entries" acts only as a container. Its other fields are ignored, each
        // object element is loaded recursively under the same source id, and non-object elements
        // are skipped silently.
        if (object.has("entries")) {
            for (JsonElement element : GsonHelper.m_13933_(object, "entries")) {
                if (element.isJsonObject()) {
                    loadEntry(source, element.getAsJsonObject());
                }
            }
            return;
        }

        EquipmentPool pool = readPool(source, object);
        // The pool is parsed before the matchers, so a pool with nothing to equip is rejected even
        // when its matchers are fine.
        if (!pool.hasArmor() && !pool.hasWeapons()) {
            LOGGER.warn("Equipment pool {} has no usable armor or weapons.", source);
            return;
        }

        List<EntityType<?>> entities = new ArrayList<>();
        List<TagKey<EntityType<?>>> tags = new ArrayList<>();
        // Bad or unknown ids are dropped with a warning. An entry that names some but keeps none is
        // skipped, so it never matches every mob; one that names none matches every mob.
        readEntityMatchers(source, object, entities, tags);
        // && binds tighter than ||, so this reads: nothing was kept, and at least one of the two
        // arrays is present and non-empty. Example: "entities": ["foo:unknown"] keeps nothing and
        // is skipped, while "entities": [] keeps nothing but matches every mob.
        if (entities.isEmpty() && tags.isEmpty()
                && (object.has("entities") && !GsonHelper.m_13933_(object, "entities").isEmpty()
                || object.has("entity_tags") && !GsonHelper.m_13933_(object, "entity_tags").isEmpty())) {
            LOGGER.warn("Equipment pool {} names no known entities or entity tags.", source);
            return;
        }

        // A missing priority defaults to 0, and larger values are tried first.
        int priority = GsonHelper.m_13824_(object, "priority", 0);
        POOLS.add(new PoolEntry(source, priority, entities, tags, pool));
    }

    /**
     * Each key is read only when present, so an absent key keeps the builder's default. Unusable
     * list elements are dropped one at a time without rejecting the whole pool.
     */
    private static EquipmentPool readPool(ResourceLocation source, JsonObject object) {
        EquipmentPool.Builder builder = new EquipmentPool.Builder();

        if (object.has("armor_chance")) {
            builder.armorChance(GsonHelper.m_144784_(object, "armor_chance"));
        }

        if (object.has("weapon_chance")) {
            builder.weaponChance(GsonHelper.m_144784_(object, "weapon_chance"));
        }

        if (object.has("armor_sets")) {
            for (JsonElement element : GsonHelper.m_13933_(object, "armor_sets")) {
                if (element.isJsonObject()) {
                    readArmorSet(source, element.getAsJsonObject()).ifPresent(builder::addArmorSet);
                }
            }
        }

        if (object.has("armor_layouts")) {
            for (JsonElement element : GsonHelper.m_13933_(object, "armor_layouts")) {
                if (element.isJsonObject()) {
                    readArmorLayout(source, element.getAsJsonObject()).ifPresent(builder::addArmorLayout);
                }
            }
        }

        if (object.has("weapons")) {
            for (JsonElement element : GsonHelper.m_13933_(object, "weapons")) {
                if (element.isJsonObject()) {
                    readWeapon(source, element.getAsJsonObject()).ifPresent(builder::addWeapon);
                }
            }
        }

        return builder.build();
    }

    /**
     * A missing or unknown slot item becomes Items.f_41852_. The set is kept as long as at least
     * one of its four slots names a usable item, and weight defaults to 1.
     */
    private static Optional<EquipmentPool.ArmorSet> readArmorSet(ResourceLocation source, JsonObject object) {
        int weight = GsonHelper.m_13824_(object, "weight", 1);
        Item head = readItem(source, object, "head").orElse(Items.f_41852_);
        Item chest = readItem(source, object, "chest").orElse(Items.f_41852_);
        Item legs = readItem(source, object, "legs").orElse(Items.f_41852_);
        Item feet = readItem(source, object, "feet").orElse(Items.f_41852_);

        if (head == Items.f_41852_ && chest == Items.f_41852_ && legs == Items.f_41852_ && feet == Items.f_41852_) {
            LOGGER.warn("Armor set in {} has no valid items.", source);
            return Optional.empty();
        }

        return Optional.of(new EquipmentPool.ArmorSet(weight, head, chest, legs, feet));
    }

    private static Optional<EquipmentPool.ArmorLayout> readArmorLayout(ResourceLocation source, JsonObject object) {
        int weight = GsonHelper.m_13824_(object, "weight", 1);
        EnumSet<EquipmentSlot> slots = EnumSet.noneOf(EquipmentSlot.class);

        // Names go through parseSlot, so unknown names are dropped without a warning, and
        // duplicates collapse in the EnumSet. Example: ["Helmet", "head", "boots"] gives {HEAD,
        // FEET}.
        if (object.has("slots")) {
            for (JsonElement element : GsonHelper.m_13933_(object, "slots")) {
                parseSlot(element.getAsString()).ifPresent(slots::add);
            }
        }

        if (slots.isEmpty()) {
            LOGGER.warn("Armor layout in {} has no valid slots.", source);
            return Optional.empty();
        }

        return Optional.of(new EquipmentPool.ArmorLayout(weight, slots));
    }

    /**
     * A weapon entry needs a usable "item" or it is dropped. Weight defaults to 1.
     */
    private static Optional<EquipmentPool.EquipmentChoice> readWeapon(ResourceLocation source, JsonObject object) {
        int weight = GsonHelper.m_13824_(object, "weight", 1);
        return readItem(source, object, "item").map(item -> new EquipmentPool.EquipmentChoice(weight, item));
    }

    /**
     * Returns empty with no log when the key is absent, and with a warning when the id cannot be
     * parsed or is not a registered item.
     */
    private static Optional<Item> readItem(ResourceLocation source, JsonObject object, String key) {
        if (!object.has(key)) {
            return Optional.empty();
        }

        String value = GsonHelper.m_13906_(object, key);
        ResourceLocation id = ResourceLocation.m_135820_(value);
        // A null parse result means the string is not a valid resource id.
        if (id == null) {
            LOGGER.warn("Invalid item id {} in equipment pool {}", value, source);
            return Optional.empty();
        }

        Item item = ForgeRegistries.ITEMS.getValue(id);
        // A registry result of null or Items.f_41852_ counts as unknown, so that constant can
        // never be chosen as pool equipment.
        if (item == null || item == Items.f_41852_) {
            LOGGER.warn("Unknown item id {} in equipment pool {}", value, source);
            return Optional.empty();
        }

        return Optional.of(item);
    }

    private static void readEntityMatchers(
            ResourceLocation source,
            JsonObject object,
            List<EntityType<?>> entities,
            List<TagKey<EntityType<?>>> tags
    ) {
        // In "entities" a leading "#" marks a tag: "#mymod:brutes" adds the tag mymod:brutes,
        // while "mymod:brute" must be a registered entity type.
        if (object.has("entities")) {
            for (JsonElement element : GsonHelper.m_13933_(object, "entities")) {
                String value = element.getAsString();
                if (value.startsWith("#")) {
                    readEntityTag(source, value.substring(1)).ifPresent(tags::add);
                } else {
                    readEntity(source, value).ifPresent(entities::add);
                }
            }
        }

        if (object.has("entity_tags")) {
            for (JsonElement element : GsonHelper.m_13933_(object, "entity_tags")) {
                String value = element.getAsString();
                // "entity_tags" accepts tag ids either with or without the "#" prefix.
                readEntityTag(source, value.startsWith("#") ? value.substring(1) : value).ifPresent(tags::add);
            }
        }
    }

    private static Optional<EntityType<?>> readEntity(ResourceLocation source, String value) {
        ResourceLocation id = ResourceLocation.m_135820_(value);
        if (id == null) {
            LOGGER.warn("Invalid entity id {} in equipment pool {}", value, source);
            return Optional.empty();
        }

        // Checking containsKey first means only ids that are actually registered yield an entity
        // type.
        if (!ForgeRegistries.ENTITY_TYPES.containsKey(id)) {
            LOGGER.warn("Unknown entity id {} in equipment pool {}", value, source);
            return Optional.empty();
        }

        return Optional.of(ForgeRegistries.ENTITY_TYPES.getValue(id));
    }

    private static Optional<TagKey<EntityType<?>>> readEntityTag(ResourceLocation source, String value) {
        ResourceLocation id = ResourceLocation.m_135820_(value);
        if (id == null) {
            LOGGER.warn("Invalid entity tag {} in equipment pool {}", value, source);
            return Optional.empty();
        }

        // The tag's existence is not checked, so a tag with no members simply never matches in
        // PoolEntry.matches.
        return Optional.of(TagKey.m_203882_(Registries.f_256939_, id));
    }

    private static Optional<EquipmentSlot> parseSlot(String value) {
        // Matching ignores case, and each armor slot has two accepted spellings. Hand slots and
        // any other text yield empty.
        return switch (value.toLowerCase()) {
            case "head", "helmet" -> Optional.of(EquipmentSlot.HEAD);
            case "chest", "chestplate" -> Optional.of(EquipmentSlot.CHEST);
            case "legs", "leggings" -> Optional.of(EquipmentSlot.LEGS);
            case "feet", "boots" -> Optional.of(EquipmentSlot.FEET);
            default -> Optional.empty();
        };
    }

    /**
     * One loaded pool together with its matchers. Source and priority serve only for ordering and
     * logging.
     */
    private record PoolEntry(
            ResourceLocation source,
            int priority,
            List<EntityType<?>> entities,
            List<TagKey<EntityType<?>>> tags,
            EquipmentPool pool
    ) {
        boolean matches(Mob mob) {
            // An entry without any entity or tag matcher applies to every mob
            if (this.entities.isEmpty() && this.tags.isEmpty()) {
                return true;
            }

            // Exact entity types are checked before tags, and a hit of either kind is enough.
            if (this.entities.contains(mob.m_6095_())) {
                return true;
            }

            for (TagKey<EntityType<?>> tag : this.tags) {
                if (mob.m_6095_().m_204039_(tag)) {
                    return true;
                }
            }

            return false;
        }
    }
}
