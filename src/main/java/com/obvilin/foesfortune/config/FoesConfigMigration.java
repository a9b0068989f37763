/*
 * Copies settings from a legacy iron_and_blood-common.toml in the config directory into a new
 * foes_and_fortune-common.toml, renaming each dotted key through the COMMON table. The no-argument
 * migrate() resolves Forge's config directory and delegates to the overload. Copying runs only
 * when the legacy file exists and the new one does not, so an existing new file is never
 * overwritten. Absent keys are skipped, the new file is saved only if at least one value moved,
 * and runtime failures are logged instead of thrown.
 */
package com.obvilin.foesfortune.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.mojang.logging.LogUtils;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;

public final class FoesConfigMigration {
    private static final Logger LOGGER = LogUtils.getLogger();
    // Pairs of {legacy key, new key}
    private static final String[][] COMMON = {
            {"size.enable_size_variants", "variants.size_variants"},
            {"size.little_weight", "variants.little_weight"},
            {"size.small_weight", "variants.small_weight"},
            {"size.normal_weight", "variants.normal_weight"},
            {"size.large_weight", "variants.large_weight"},
            {"size.huge_weight", "variants.huge_weight"},
            {"size.little_min_scale", "variants.little_min_scale"},
            {"size.little_max_scale", "variants.little_max_scale"},
            {"size.small_min_scale", "variants.small_min_scale"},
            {"size.small_max_scale", "variants.small_max_scale"},
            {"size.normal_min_scale", "variants.normal_min_scale"},
            {"size.normal_max_scale", "variants.normal_max_scale"},
            {"size.large_min_scale", "variants.large_min_scale"},
            {"size.large_max_scale", "variants.large_max_scale"},
            {"size.huge_min_scale", "variants.huge_min_scale"},
            {"size.huge_max_scale", "variants.huge_max_scale"},
            {"size.size_random_range", "variants.constitution_strength_agility_range"},
            {"spawn.night_spawn_multiplier", "spawn.night_multiplier"},
            {"spawn.structure_spawn_multiplier", "spawn.structure_multiplier"},
            {"spawn.spawner_spawn_multiplier", "spawn.spawner_multiplier"},
            {"spawn.spawner_equipment_enabled", "spawn.spawner_equipment_enabled"},
            {"spawn.spawner_weapon_enabled", "spawn.spawner_weapon_enabled"},
            {"equipment.humanoid_armor_chance", "equipment.armor_chance"},
            {"equipment.humanoid_weapon_chance", "equipment.weapon_chance"},
            {"equipment.equipment_drop_chance", "equipment.generated_equipment_drop_chance"},
            {"equipment.durability_min", "equipment.condition_min"},
            {"equipment.durability_max", "equipment.condition_max"},
            {"equipment.low_durability_bias", "equipment.low_durability_bias"},
            {"equipment.use_epic_knights_if_installed", "equipment.use_epic_knights_if_installed"},
            {"size.drop_exponent", "rewards.drop_exponent"},
            {"xp.use_combat_score_for_xp", "rewards.use_combat_score_for_xp"},
            {"xp.base_reward_multiplier", "rewards.base_reward_multiplier"},
            {"xp.min_xp_multiplier", "rewards.minimum_experience_multiplier"},
            {"xp.max_xp_multiplier", "rewards.maximum_experience_multiplier"}
    };

    private FoesConfigMigration() {}

    /**
     * Entry point that uses Forge's config directory and applies the same checks as the overload
     * below.
     */
    public static void migrate() {
        migrate(FMLPaths.CONFIGDIR.get());
    }

    /**
     * Package-private overload that takes the directory explicitly, so code in this package can
     * point the file lookup elsewhere.
     */
    static void migrate(Path directory) {
        Path sourcePath = directory.resolve("iron_and_blood-common.toml");
        Path targetPath = directory.resolve("foes_and_fortune-common.toml");
        // Returns early if the legacy path is missing or not a regular file, or if the new file
        // already exists in any form; after one successful migration the target exists, so every
        // later call does nothing.
        if (!Files.isRegularFile(sourcePath) || Files.exists(targetPath)) return;

        // try-with-resources closes both configs even when loading or copying throws.
        try (CommentedFileConfig source = CommentedFileConfig.builder(sourcePath).sync().build();
             CommentedFileConfig target = CommentedFileConfig.builder(targetPath).sync().build()) {
            // Only the source is loaded, so the target starts empty in memory and a save writes
            // just the migrated keys.
            source.load();
            int moved = 0;
            for (String[] mapping : COMMON) {
                // Night Config treats dots as table separators, so "size.little_weight" is read
                // from little_weight under [size]; a null result means the key is absent, and it
                // is skipped rather than written as null.
                Object value = source.get(mapping[0]);
                if (value != null) {
                    target.set(mapping[1], value);
                    moved++;
                }
            }
            // Example: a legacy file holding only size.little_weight and xp.min_xp_multiplier
            // gives moved = 2, and the save writes variants.little_weight and
            // rewards.minimum_experience_multiplier.
            if (moved > 0) {
                target.save();
                LOGGER.info("Migrated {} legacy Iron and Blood settings into {}", moved, targetPath.getFileName());
            }
        } catch (RuntimeException exception) {
            // Runtime failures are logged as a warning and not rethrown, so the caller carries on
            // without the migrated values.
            LOGGER.warn("Could not migrate legacy Iron and Blood monster settings", exception);
        }
    }
}
