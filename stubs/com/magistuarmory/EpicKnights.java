// Stand-in for Epic Knights' main class (stubs/, not shipped): its general config, whose equipMonsters switch
// turns its own mob equipment pass on and off.
package com.magistuarmory;

public class EpicKnights {
    public static final GeneralConfig GENERAL_CONFIG = new GeneralConfig();

    public static class GeneralConfig {
        public boolean equipMonsters = true;
    }
}
