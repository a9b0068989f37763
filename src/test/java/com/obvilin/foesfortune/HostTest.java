package com.obvilin.foesfortune;

import com.obvilin.foesfortune.api.FoesFortuneApi;

import host.Launcher;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.BaseSpawner;

import org.junit.jupiter.api.io.TempDir;

/** Loads the mod through the stand-in launcher, in a game dir of its own. */
abstract class HostTest {
    static final BaseSpawner SPAWNER = new BaseSpawner();
    /** Every hostile natural, structure and spawner spawn admitted. */
    static final String ADMIT = "[spawn]\nnight_multiplier = 1.0\nspawner_multiplier = 1.0\nstructure_multiplier = 1.0\n";

    @TempDir
    Path game;

    /** Loads with these lines in the common config file, as a player would have set them. */
    void load(String common, String... mods) throws Exception {
        config("foes_and_fortune-common.toml", common);
        Launcher.load(game, mods);
    }

    void config(String file, String text) throws Exception {
        Files.writeString(Files.createDirectories(game.resolve("config")).resolve(file), text);
    }

    /** Writes a file of the data pack "test", under its data folder. */
    void data(String path, String json) throws Exception {
        Path file = game.resolve("datapacks/test/data").resolve(path);
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
    }

    static Mob spawn(String id, MobSpawnType type) {
        return Launcher.spawn(id, type, SPAWNER);
    }

    static FoesFortuneApi.Variant variant(LivingEntity entity) {
        return FoesFortuneApi.variant(entity).orElseThrow();
    }

    static LivingEntity clientCopy(LivingEntity entity) {
        return (LivingEntity) Launcher.client.m_6815_(entity.m_19879_());
    }
}
