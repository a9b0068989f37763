/*
 * Mod entry point whose constructor fixes the startup order: it runs FoesConfigMigration.migrate()
 * before either config spec is registered, adds VariantCapabilities::register to the mod event
 * bus, registers a common and a client config file, and finally calls FoesNetwork.register().
 */
package com.obvilin.foesfortune;

import com.obvilin.foesfortune.config.FoesClientConfig;
import com.obvilin.foesfortune.config.FoesConfigMigration;
import com.obvilin.foesfortune.config.FoesServerConfig;
import com.obvilin.foesfortune.data.VariantCapabilities;
import com.obvilin.foesfortune.network.FoesNetwork;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(FoesFortuneMod.MOD_ID)
public final class FoesFortuneMod {

    public static final String MOD_ID = "foes_and_fortune";

    public FoesFortuneMod() {
        FoesConfigMigration.migrate();
        FMLJavaModLoadingContext.get().getModEventBus().addListener(VariantCapabilities::register);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, FoesServerConfig.SPEC, "foes_and_fortune-common.toml");
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, FoesClientConfig.SPEC, "foes_and_fortune-client.toml");
        FoesNetwork.register();
    }
}
