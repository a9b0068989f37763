// Stand-in for Minecraft 1.20.1's ZombifiedPiglin (stubs/, not shipped): a monster that is also a neutral mob.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.level.Level;

public class ZombifiedPiglin extends Monster implements NeutralMob {
    public ZombifiedPiglin(EntityType<? extends ZombifiedPiglin> type, Level level) {
        super(type, level);
    }
}
