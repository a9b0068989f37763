/*
 * Loads the mod into a fresh game directory and checks what loading leaves behind. That covers
 * capability registration and attachment, both config files and the config screen factory. It also
 * covers the one-time move of values from an iron_and_blood-common.toml file into a new
 * foes_and_fortune common file.
 */
package com.obvilin.foesfortune;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obvilin.foesfortune.config.FoesServerConfig;
import com.obvilin.foesfortune.data.VariantCapabilities;

import host.Launcher;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.fml.ModLoadingContext;

import org.junit.jupiter.api.Test;

class LoadingTest extends HostTest {

    @Test
    void loadingAttachesVariantDataWritesBothConfigsAndRegistersTheScreen() throws Exception {
        // No config file is written first, so both files on disk come from loading itself.
        Launcher.load(game);
        assertTrue(CapabilityManager.isRegistered(VariantCapabilities.DATA));
        assertTrue(VariantCapabilities.get(EntityType.f_20501_.m_20615_(Launcher.server)).isPresent());
        // An item entity, unlike a mob, gets no VariantData.
        assertFalse(new ItemEntity(Launcher.server, ItemStack.f_41583_).getCapability(VariantCapabilities.DATA).isPresent());
        assertTrue(Files.isRegularFile(game.resolve("config/foes_and_fortune-common.toml")));
        assertTrue(Files.isRegularFile(game.resolve("config/foes_and_fortune-client.toml")));
        assertNotNull(ModLoadingContext.get().getExtension(ConfigScreenHandler.ConfigScreenFactory.class));
    }

    @Test
    void legacyValuesMoveIntoANewCommonFileOnly() throws Exception {
        Path legacy = Files.createDirectories(game.resolve("config")).resolve("iron_and_blood-common.toml");
        // night_spawn_multiplier moves across as 0.5; max_xp_multiplier holds a string where a
        // number is expected.
        Files.writeString(legacy, "[spawn]\nnight_spawn_multiplier = 0.5\n[xp]\nmax_xp_multiplier = \"high\"\n");
        Launcher.load(game);
        assertEquals(0.5, FoesServerConfig.NIGHT_SPAWN_MULTIPLIER.get());
        // Copied without checks, then put back to its default when the spec reads it.
        assertEquals(6.0, FoesServerConfig.MAX_XP_MULTIPLIER.get());

        // The common file now exists, so a changed legacy value of 0.9 is ignored and 0.5 stays.
        Files.writeString(legacy, "[spawn]\nnight_spawn_multiplier = 0.9\n");
        Launcher.load(game);
        assertEquals(0.5, FoesServerConfig.NIGHT_SPAWN_MULTIPLIER.get());
    }

    @Test
    void anUnmatchedOrBrokenLegacyFileLeavesTheDefaults() throws Exception {
        Path config = Files.createDirectories(game.resolve("config"));
        // A key with no counterpart copies nothing, so the default 0.2 stays.
        Files.writeString(config.resolve("iron_and_blood-common.toml"), "[spawn]\nnight_rate = 0.5\n");
        Launcher.load(game);
        assertEquals(0.2, FoesServerConfig.NIGHT_SPAWN_MULTIPLIER.get());

        // Deleting the common file lets the move run again, this time over malformed TOML; loading
        // still completes and leaves the default 0.2.
        Files.delete(config.resolve("foes_and_fortune-common.toml"));
        Files.writeString(config.resolve("iron_and_blood-common.toml"), "[spawn\nnight_spawn_multiplier = = 0.5\n");
        Launcher.load(game);
        assertEquals(0.2, FoesServerConfig.NIGHT_SPAWN_MULTIPLIER.get());
    }
}
