// Stand-in for Valarian Conquest's registrations (stubs/, not shipped): its soldier and archer units, hostile
// humanoids with no gear of their own, and the lord coronet helmet.
package host;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

final class ValarianConquest {
    private ValarianConquest() {
    }

    /** Registers them, as the game does when the mod is installed. */
    static void register() {
        EntityType.register("valarian_conquest:soldier", Monster::new, MobCategory.MONSTER, 0.6F, 1.8F, 20, 0.3, 3);
        EntityType.register("valarian_conquest:archer", Monster::new, MobCategory.MONSTER, 0.6F, 1.8F, 20, 0.3, 2);
        ForgeRegistries.ITEMS.register(new ResourceLocation("valarian_conquest:lord_coronet_helmet"), new Item(1, 100));
    }
}
