/*
 * Kills mobs through Launcher.kill with a given base drop and base experience. It checks how a
 * variant's size changes loot and experience, which gear a mob drops, and what FoesFortuneApi
 * reports. Sizes are set with forceSizeScale right after spawning, so each case starts from a
 * known scale.
 */
package com.obvilin.foesfortune;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obvilin.foesfortune.api.FoesFortuneApi;

import host.Launcher;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class RewardsTest extends HostTest {

    /**
     * Lists each non-empty dropped stack as "count path" in drop order, so the first entry is the
     * scaled base drop.
     */
    static List<String> drops(Launcher.Death death) {
        return death.drops().stream().filter(stack -> !stack.m_41619_())
                .map(stack -> stack.m_41613_() + " " + ForgeRegistries.ITEMS.getKey(stack.m_41720_()).path()).toList();
    }

    static ItemStack flesh(int count) {
        return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("rotten_flesh")), count);
    }

    static Mob sized(String id, double size) {
        Mob mob = spawn(id, MobSpawnType.NATURAL);
        FoesFortuneApi.forceSizeScale(mob, size);
        return mob;
    }

    @Test
    void spawnerMobsDropNoDamageablesAndLargeMobsDropMore() throws Exception {
        load(ADMIT + "[equipment]\narmor_chance = 1.0\nweapon_chance = 1.0\n");
        // A spawner zombie is forced to size 1.0 so its drop multiplier is 1; none of its
        // generated gear drops, leaving just the 3 flesh.
        Mob spawned = spawn("minecraft:zombie", MobSpawnType.SPAWNER);
        FoesFortuneApi.forceSizeScale(spawned, 1.0);
        assertEquals(List.of("3 rotten_flesh"), drops(Launcher.kill(spawned, flesh(3), 0)));

        // Size 2.0 gives 2^2.5 ≈ 5.66, capped at 4.0 here; 10 flesh becomes 40, and every other
        // drop is a single item.
        Mob large = sized("minecraft:husk", 2.0);
        assertEquals(4.0, variant(large).dropMultiplier());
        List<String> drops = drops(Launcher.kill(large, flesh(10), 0));
        assertEquals("40 rotten_flesh", drops.get(0));
        assertTrue(drops.stream().skip(1).allMatch(drop -> drop.startsWith("1 ")) && drops.size() > 1, drops.toString());
        // 20 flesh × 4 = 80 items, of which the first stack holds 64.
        assertEquals("64 rotten_flesh", drops(Launcher.kill(sized("minecraft:skeleton", 2.0), flesh(20), 0)).get(0));
        // Below the cap the multiplier is the size to the power 2.5: 1.2^2.5 ≈ 1.58.
        assertEquals(Math.pow(1.2, 2.5), variant(sized("minecraft:skeleton", 1.2)).dropMultiplier(), 1e-9);

        // With the cap raised to 10, the full 2^2.5 ≈ 5.66 applies.
        load(ADMIT + "[rewards]\nmaximum_drop_multiplier = 10.0\n");
        assertEquals(Math.pow(2.0, 2.5), variant(sized("minecraft:skeleton", 2.0)).dropMultiplier(), 1e-9);
    }

    @Test
    void experienceFollowsTheCombatScoreWithinItsBounds() throws Exception {
        load(ADMIT);
        Mob mob = sized("minecraft:zombie", 2.0);
        // Experience is the base 10 times 3.0 times the combat score, rounded down.
        assertEquals((int) Math.floor(10 * 3.0 * variant(mob).combatScore()), Launcher.kill(mob, ItemStack.f_41583_, 10).experience());
        // Size 8 is held to 60, six times the base and the max_xp_multiplier default seen in
        // LoadingTest; size 0.25 still gets 25, and a base of 0 stays 0.
        assertEquals(60, Launcher.kill(sized("minecraft:zombie", 8.0), ItemStack.f_41583_, 10).experience());
        assertEquals(25, Launcher.kill(sized("minecraft:zombie", 0.25), ItemStack.f_41583_, 10).experience());
        assertEquals(0, Launcher.kill(mob, ItemStack.f_41583_, 0).experience());

        // With use_combat_score_for_xp off, the base 10 is paid unchanged.
        load(ADMIT + "[rewards]\nuse_combat_score_for_xp = false\n");
        assertEquals(10, Launcher.kill(sized("minecraft:zombie", 2.0), ItemStack.f_41583_, 10).experience());
    }

    @Test
    void valarianSoldiersAlwaysDropTheirGearButTheCoronet() throws Exception {
        load(ADMIT, "valarian_conquest");
        Item coronet = ForgeRegistries.ITEMS.getValue(new ResourceLocation("valarian_conquest:lord_coronet_helmet"));
        Mob soldier = spawn("valarian_conquest:soldier", MobSpawnType.NATURAL);
        // Drop chances are set against the outcome: the sword at 0 still drops and the coronet at
        // 1 does not.
        soldier.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
        soldier.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
        soldier.m_8061_(EquipmentSlot.HEAD, new ItemStack(coronet));
        soldier.m_21409_(EquipmentSlot.HEAD, 1.0F);
        assertEquals(List.of("1 iron_sword"), drops(Launcher.kill(soldier, ItemStack.f_41583_, 0)));

        // A spawner soldier still drops its sword, unlike the spawner zombie in the first test.
        Mob guard = spawn("valarian_conquest:soldier", MobSpawnType.SPAWNER);
        guard.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
        assertEquals(List.of("1 iron_sword"), drops(Launcher.kill(guard, new ItemStack(Items.f_42386_), 0)));
    }

    @Test
    void theApiReadsAndForcesVariants() throws Exception {
        load(ADMIT);
        Mob zombie = sized("minecraft:zombie", 2.0);
        assertEquals(2.0, variant(zombie).sizeScale());
        // Size 2.0 gives body damage 2^1.25 ≈ 2.38, and lethality equals it; defense and
        // penetration scale linearly to 2.0.
        assertEquals(Math.pow(2.0, 1.25), FoesFortuneApi.bodyDamageMultiplier(zombie), 1e-9);
        assertEquals(FoesFortuneApi.bodyDamageMultiplier(zombie), FoesFortuneApi.lethalityMultiplier(zombie));
        assertEquals(2.0, FoesFortuneApi.defenseDamageMultiplier(zombie), 1e-9);
        assertEquals(2.0, FoesFortuneApi.penetrationMultiplier(zombie), 1e-9);
        // Forcing 12.0 is accepted but clamped to 8.0.
        assertTrue(FoesFortuneApi.forceSizeScale(zombie, 12.0));
        assertEquals(8.0, variant(zombie).sizeScale());

        // A pig has no variant, so its multiplier is 1.0 and forcing fails; forcing on the client
        // copy of the zombie fails as well.
        Mob pig = spawn("minecraft:pig", MobSpawnType.NATURAL);
        assertFalse(FoesFortuneApi.variant(pig).isPresent());
        assertEquals(1.0, FoesFortuneApi.bodyDamageMultiplier(pig));
        assertFalse(FoesFortuneApi.forceSizeScale(pig, 2.0));
        assertFalse(FoesFortuneApi.forceSizeScale(clientCopy(zombie), 2.0));
    }
}
