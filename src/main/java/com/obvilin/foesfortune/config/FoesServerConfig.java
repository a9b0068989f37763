/*
 * Declares the server-side Forge config spec as static, final value handles, all assigned once in
 * a static initializer that builds one spec. Keys are grouped by push/pop into the tables
 * variants, spawn, equipment and rewards, plus integration with its subtables valarian_conquest
 * and iron_and_blood. Each defineInRange gives a default and bounds that Forge's spec validation
 * checks on load. Many key paths match the new-key column of FoesConfigMigration, so legacy values
 * land here; keys such as variant_chance, chunk_generation_multiplier, other_multiplier and
 * maximum_drop_multiplier have no legacy source.
 */
package com.obvilin.foesfortune.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class FoesServerConfig {
    public static final ForgeConfigSpec SPEC;

    /**
     * The five size-class weights are each bounded 0 to 100000 and need not sum to any total;
     * their defaults 2, 10, 75, 10 and 3 happen to sum to 100.
     */
    public static final ForgeConfigSpec.BooleanValue SIZE_VARIANTS;
    public static final ForgeConfigSpec.DoubleValue LITTLE_WEIGHT;
    public static final ForgeConfigSpec.DoubleValue SMALL_WEIGHT;
    public static final ForgeConfigSpec.DoubleValue NORMAL_WEIGHT;
    public static final ForgeConfigSpec.DoubleValue LARGE_WEIGHT;
    public static final ForgeConfigSpec.DoubleValue HUGE_WEIGHT;

    public static final ForgeConfigSpec.DoubleValue NIGHT_SPAWN_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue STRUCTURE_SPAWN_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue CHUNK_GENERATION_SPAWN_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue SPAWNER_SPAWN_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue OTHER_SPAWN_MULTIPLIER;
    public static final ForgeConfigSpec.BooleanValue SPAWNER_EQUIPMENT_ENABLED;
    public static final ForgeConfigSpec.BooleanValue SPAWNER_WEAPON_ENABLED;

    public static final ForgeConfigSpec.DoubleValue VARIANT_CHANCE;
    public static final ForgeConfigSpec.DoubleValue HUMANOID_ARMOR_CHANCE;
    public static final ForgeConfigSpec.DoubleValue HUMANOID_WEAPON_CHANCE;
    public static final ForgeConfigSpec.DoubleValue EQUIPMENT_DROP_CHANCE;
    public static final ForgeConfigSpec.DoubleValue EQUIPMENT_CONDITION_MIN;
    public static final ForgeConfigSpec.DoubleValue EQUIPMENT_CONDITION_MAX;
    public static final ForgeConfigSpec.BooleanValue LOW_DURABILITY_BIAS;

    public static final ForgeConfigSpec.DoubleValue DROP_EXPONENT;
    public static final ForgeConfigSpec.DoubleValue MAX_DROP_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue XP_MULTIPLIER;
    public static final ForgeConfigSpec.BooleanValue USE_COMBAT_SCORE_FOR_XP;
    public static final ForgeConfigSpec.DoubleValue MIN_XP_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue MAX_XP_MULTIPLIER;

    /**
     * Declared among the scale fields but defined last, under integration.iron_and_blood.
     */
    public static final ForgeConfigSpec.BooleanValue USE_IRON_BLOOD_STANDARDS;
    public static final ForgeConfigSpec.DoubleValue LITTLE_MIN_SCALE;
    public static final ForgeConfigSpec.DoubleValue LITTLE_MAX_SCALE;
    public static final ForgeConfigSpec.DoubleValue SMALL_MIN_SCALE;
    public static final ForgeConfigSpec.DoubleValue SMALL_MAX_SCALE;
    public static final ForgeConfigSpec.DoubleValue NORMAL_MIN_SCALE;
    public static final ForgeConfigSpec.DoubleValue NORMAL_MAX_SCALE;
    public static final ForgeConfigSpec.DoubleValue LARGE_MIN_SCALE;
    public static final ForgeConfigSpec.DoubleValue LARGE_MAX_SCALE;
    public static final ForgeConfigSpec.DoubleValue HUGE_MIN_SCALE;
    public static final ForgeConfigSpec.DoubleValue HUGE_MAX_SCALE;
    public static final ForgeConfigSpec.DoubleValue TRAIT_RANDOM_RANGE;

    public static final ForgeConfigSpec.BooleanValue USE_EPIC_KNIGHTS_IF_INSTALLED;
    public static final ForgeConfigSpec.BooleanValue VALARIAN_ALWAYS_DROP_EQUIPPED_GEAR;

    static {
        // Every final field above must be assigned exactly once in this block before SPEC is
        // built, or the class will not compile.
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // Keys defined between a push and its pop live in that TOML table, so SIZE_VARIANTS is
        // stored as variants.size_variants.
        builder.push("variants");
        SIZE_VARIANTS = builder.define("size_variants", true);
        LITTLE_WEIGHT = builder.defineInRange("little_weight", 2.0D, 0.0D, 100000.0D);
        SMALL_WEIGHT = builder.defineInRange("small_weight", 10.0D, 0.0D, 100000.0D);
        NORMAL_WEIGHT = builder.defineInRange("normal_weight", 75.0D, 0.0D, 100000.0D);
        LARGE_WEIGHT = builder.defineInRange("large_weight", 10.0D, 0.0D, 100000.0D);
        HUGE_WEIGHT = builder.defineInRange("huge_weight", 3.0D, 0.0D, 100000.0D);
        // A probability bounded to 0..1 with default 1.0, unlike the weights above, which have no
        // upper bound tied to a total.
        VARIANT_CHANCE = builder.defineInRange("variant_chance", 1.0D, 0.0D, 1.0D);
        // Each scale bound is checked on its own against 0.25 to 8.0, and the spec does not
        // compare a min with its max; the defaults tile without gaps, 0.75-0.85, 0.85-0.95,
        // 0.95-1.05, 1.05-1.15 and 1.15-1.50, each max equal to the next class's min.
        LITTLE_MIN_SCALE = builder.defineInRange("little_min_scale", 0.75D, 0.25D, 8.0D);
        LITTLE_MAX_SCALE = builder.defineInRange("little_max_scale", 0.85D, 0.25D, 8.0D);
        SMALL_MIN_SCALE = builder.defineInRange("small_min_scale", 0.85D, 0.25D, 8.0D);
        SMALL_MAX_SCALE = builder.defineInRange("small_max_scale", 0.95D, 0.25D, 8.0D);
        NORMAL_MIN_SCALE = builder.defineInRange("normal_min_scale", 0.95D, 0.25D, 8.0D);
        NORMAL_MAX_SCALE = builder.defineInRange("normal_max_scale", 1.05D, 0.25D, 8.0D);
        LARGE_MIN_SCALE = builder.defineInRange("large_min_scale", 1.05D, 0.25D, 8.0D);
        LARGE_MAX_SCALE = builder.defineInRange("large_max_scale", 1.15D, 0.25D, 8.0D);
        HUGE_MIN_SCALE = builder.defineInRange("huge_min_scale", 1.15D, 0.25D, 8.0D);
        HUGE_MAX_SCALE = builder.defineInRange("huge_max_scale", 1.50D, 0.25D, 8.0D);
        // The key name differs from the field name; the legacy size.size_random_range migrates
        // into this key.
        TRAIT_RANDOM_RANGE = builder.defineInRange("constitution_strength_agility_range", 0.10D, 0.0D, 1.0D);
        builder.pop();

        builder.push("spawn");
        // The .comment(...) lines are written above the key in the TOML file; all five multipliers
        // here are admission chances bounded 0..1.
        NIGHT_SPAWN_MULTIPLIER = builder
                .comment(
                        "Admission chance for positively identified hostile natural spawns.",
                        "Neutral, friendly, and unknown creatures always keep their original rate.",
                        "0 blocks identified hostiles; 1 keeps vanilla behavior."
                )
                .defineInRange("night_multiplier", 0.20D, 0.0D, 1.0D);
        STRUCTURE_SPAWN_MULTIPLIER = builder
                .comment(
                        "Admission chance for hostile structure and patrol spawns.",
                        "0 blocks them; 1 keeps every valid spawn."
                )
                .defineInRange("structure_multiplier", 0.60D, 0.0D, 1.0D);
        CHUNK_GENERATION_SPAWN_MULTIPLIER = builder
                .comment(
                        "Admission chance for hostile chunk-generation spawns.",
                        "0 blocks them; 1 keeps every valid spawn."
                )
                .defineInRange("chunk_generation_multiplier", 0.30D, 0.0D, 1.0D);
        SPAWNER_SPAWN_MULTIPLIER = builder
                .comment(
                        "Admission chance for positively identified hostile spawner cycles.",
                        "Animal, neutral, friendly, and unknown spawners keep their original rate.",
                        "0 blocks identified hostiles; 1 preserves vanilla behavior."
                )
                .defineInRange("spawner_multiplier", 0.20D, 0.0D, 1.0D);
        OTHER_SPAWN_MULTIPLIER = builder
                .comment(
                        "Admission chance for hostile world events and triggered world spawns.",
                        "Neutral, friendly, animal, and unknown mobs always keep the source mod's rate.",
                        "Spawn eggs, commands, dispensers, buckets, breeding, conversions, jockeys,",
                        "and summoned mobs are player-created or transformational and always keep 100% admission."
                )
                .defineInRange("other_multiplier", 0.30D, 0.0D, 1.0D);
        // Both spawner flags default to false and keep their key names unchanged from the legacy
        // spawn table.
        SPAWNER_EQUIPMENT_ENABLED = builder.define("spawner_equipment_enabled", false);
        SPAWNER_WEAPON_ENABLED = builder.define("spawner_weapon_enabled", false);
        builder.pop();

        builder.push("equipment");
        HUMANOID_ARMOR_CHANCE = builder.defineInRange("armor_chance", 0.70D, 0.0D, 1.0D);
        HUMANOID_WEAPON_CHANCE = builder.defineInRange("weapon_chance", 0.70D, 0.0D, 1.0D);
        EQUIPMENT_DROP_CHANCE = builder.defineInRange("generated_equipment_drop_chance", 1.0D, 0.0D, 1.0D);
        // Condition bounds have a floor of 0.01 rather than 0, with defaults 0.10 and 0.90; they
        // receive the legacy equipment.durability_min and durability_max.
        EQUIPMENT_CONDITION_MIN = builder.defineInRange("condition_min", 0.10D, 0.01D, 1.0D);
        EQUIPMENT_CONDITION_MAX = builder.defineInRange("condition_max", 0.90D, 0.01D, 1.0D);
        LOW_DURABILITY_BIAS = builder
                .comment("Bias generated monster equipment toward worn and damaged condition.")
                .define("low_durability_bias", true);
        USE_EPIC_KNIGHTS_IF_INSTALLED = builder
                .comment("Use the original balanced Epic Knights rusted equipment pool when installed.")
                .define("use_epic_knights_if_installed", true);
        builder.pop();

        builder.push("rewards");
        // The drop exponent may be 0 to 100 with default 2.5, while maximum_drop_multiplier has a
        // floor of 1.0, so it cannot be set below 1.
        DROP_EXPONENT = builder.defineInRange("drop_exponent", 2.5D, 0.0D, 100.0D);
        MAX_DROP_MULTIPLIER = builder.defineInRange("maximum_drop_multiplier", 4.0D, 1.0D, 100.0D);
        USE_COMBAT_SCORE_FOR_XP = builder.define("use_combat_score_for_xp", true);
        // The field is named XP_MULTIPLIER but the key is base_reward_multiplier, which receives
        // the legacy xp.base_reward_multiplier.
        XP_MULTIPLIER = builder.defineInRange("base_reward_multiplier", 3.0D, 0.0D, 100.0D);
        // Defaults are 2.5 and 6.0; like the scale bounds, the spec checks each value alone and
        // does not require the minimum to stay below the maximum.
        MIN_XP_MULTIPLIER = builder.defineInRange("minimum_experience_multiplier", 2.5D, 0.0D, 100.0D);
        MAX_XP_MULTIPLIER = builder.defineInRange("maximum_experience_multiplier", 6.0D, 0.0D, 100.0D);
        builder.pop();

        // Pushes two levels at once, so the key below lives at
        // integration.valarian_conquest.always_drop_equipped_gear.
        builder.push("integration").push("valarian_conquest");
        VALARIAN_ALWAYS_DROP_EQUIPPED_GEAR = builder
                .comment(
                        "When Valarian Conquest is installed, its Soldiers and Archers",
                        "always drop every real item held or worn in their equipment slots.",
                        "The lord coronet uses only Valarian's own guaranteed drop to prevent duplicates."
                )
                .define("always_drop_equipped_gear", true);
        // Pops only valarian_conquest, leaving the builder inside integration so the next table
        // nests there.
        builder.pop();

        // Resolves to integration.iron_and_blood.use_standardized_stats_and_condition, which has
        // no legacy source in the migration table.
        builder.push("iron_and_blood");
        USE_IRON_BLOOD_STANDARDS = builder
                .define("use_standardized_stats_and_condition", true);
        // pop(2) leaves both iron_and_blood and integration, returning to the root so every push
        // is balanced before build().
        builder.pop(2);

        // Built last, after every define, so the spec contains all keys above.
        SPEC = builder.build();
    }

    /**
     * Private constructor, so the class is used only through its static fields.
     */
    private FoesServerConfig() {
    }
}
