/*
 * Builds the client-side Forge config spec, which holds one boolean, display.show_variant_debug,
 * defaulting to false; the static initializer assigns SPEC and its value handle once.
 */
package com.obvilin.foesfortune.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class FoesClientConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue SHOW_VARIANT_DEBUG;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        builder.push("display");
        SHOW_VARIANT_DEBUG = builder.define("show_variant_debug", false);
        builder.pop();
        SPEC = builder.build();
    }

    private FoesClientConfig() {}
}
