// Stand-in for Minecraft 1.20.1's Monster (stubs/, not shipped): a hostile mob.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Monster extends Mob implements Enemy {
    public Monster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }
}
