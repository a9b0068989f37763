/*
 * Runs the size-variant feature end to end through the host: each test loads a config, spawns mobs
 * on the server and checks the result. The checks cover the rolled tier and size, the attributes
 * and dimensions derived from the size, the saved form, the copy the tracking client receives, its
 * render scale and the client debug line. The LARGE config fixes every roll to one tier and scale,
 * so expected values can be computed exactly. Helpers such as load, spawn, variant and clientCopy
 * come from the base class.
 */
package com.obvilin.foesfortune;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.obvilin.foesfortune.api.FoesFortuneApi;
import com.obvilin.foesfortune.client.ClientVariantSync;
import com.obvilin.foesfortune.data.IVariantData;
import com.obvilin.foesfortune.data.VariantCapabilities;
import com.obvilin.foesfortune.network.VariantSyncPacket;
import com.obvilin.foesfortune.variant.VariantTier;

import host.Launcher;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

import org.junit.jupiter.api.Test;

class VariantTest extends HostTest {
    /** Every hostile spawn admitted, and every variant LARGE at 1.1 with its traits at 1.0. */
    static final String LARGE = "[variants]\nlittle_weight = 0.0\nsmall_weight = 0.0\nnormal_weight = 0.0\nhuge_weight = 0.0\n"
            + "large_weight = 1.0\nlarge_min_scale = 1.1\nlarge_max_scale = 1.1\nconstitution_strength_agility_range = 0.0\n"
            + ADMIT;

    /**
     * Null when the entity carries no variant capability, so the tests call it only on mobs known
     * to hold one.
     */
    static IVariantData data(LivingEntity entity) {
        return VariantCapabilities.get(entity).orElse(null);
    }

    @Test
    void anAdmittedMonsterRollsOnceAndItsStatsFollow() throws Exception {
        load(LARGE);
        Mob zombie = spawn("minecraft:zombie", MobSpawnType.NATURAL);
        assertEquals(VariantTier.LARGE, variant(zombie).tier());
        assertEquals(1.1, variant(zombie).sizeScale(), 1e-9);
        // The first value grows from a base of 20 by size to the 1.7th power: 1.1^1.7 ≈ 1.176, so
        // about 23.52.
        assertEquals(20 * Math.pow(1.1, 1.7), zombie.m_21233_(), 1e-4);
        // Health equals the raised maximum, so the spawn starts full rather than at 20.
        assertEquals(zombie.m_21233_(), zombie.m_21223_());
        // Each of these three values is its base times size to its own exponent: 0.23 × 1.1^-1.1,
        // 3 × 1.1^1.25 and 4 × 1.1^-0.85. The first and third fall as size grows and the second
        // rises.
        assertEquals(0.23 * Math.pow(1.1, -1.1), zombie.m_21051_(Attributes.f_22279_).m_22135_(), 1e-9);
        assertEquals(3 * Math.pow(1.1, 1.25), zombie.m_21051_(Attributes.f_22281_).m_22135_(), 1e-9);
        assertEquals(4 * Math.pow(1.1, -0.85), zombie.m_21051_(Attributes.f_22283_).m_22135_(), 1e-9);
        assertEquals(0.0, zombie.m_21051_(Attributes.f_22278_).m_22135_());
        // Width scales linearly, 0.6 × 1.1 = 0.66, and height becomes 1.95 × 1.1 = 2.145. The last
        // value keeps its 0.85 share of that height.
        assertEquals(0.66, zombie.m_20205_(), 1e-6);
        assertEquals(1.95 * 1.1, zombie.m_20206_(), 1e-5);
        assertEquals(1.95 * 0.85 * 1.1, zombie.m_20192_(), 1e-5);

        // A new player is added to the server level so it can be checked alongside a pig and a
        // wither; under this config none of the three gets a variant.
        ServerPlayer player = new ServerPlayer(Launcher.server);
        Launcher.server.m_7967_(player);
        for (LivingEntity none : List.of(spawn("minecraft:pig", MobSpawnType.NATURAL),
                spawn("minecraft:wither", MobSpawnType.NATURAL), player)) {
            assertFalse(FoesFortuneApi.variant(none).isPresent());
        }

        // After forcing a scale, adding the zombie to the level again must leave 2.0, so joining
        // does not roll a second time.
        FoesFortuneApi.forceSizeScale(zombie, 2.0);
        Launcher.server.m_7967_(zombie);
        assertEquals(2.0, variant(zombie).sizeScale());
    }

    @Test
    void zeroWeightsRollNormalAndSwappedBoundsStillBound() throws Exception {
        // All five weights are zero and the NORMAL bounds are given high before low, yet the roll
        // still lands on NORMAL with a size between 1.2 and 1.3.
        load("[variants]\nlittle_weight = 0.0\nsmall_weight = 0.0\nnormal_weight = 0.0\nlarge_weight = 0.0\nhuge_weight = 0.0\n"
                + "normal_min_scale = 1.3\nnormal_max_scale = 1.2\n[spawn]\nnight_multiplier = 1.0\n");
        // Twenty spawns make it unlikely that a roll outside the bounds passes by chance.
        for (int index = 0; index < 20; index++) {
            FoesFortuneApi.Variant variant = variant(spawn("minecraft:husk", MobSpawnType.NATURAL));
            assertEquals(VariantTier.NORMAL, variant.tier());
            assertTrue(variant.sizeScale() >= 1.2 && variant.sizeScale() <= 1.3, "size " + variant.sizeScale());
        }
    }

    @Test
    void aVariantSurvivesASaveAndLoadAndBadSavesAreClamped() throws Exception {
        load(LARGE);
        // The mob is spawned as SPAWNER so the spawner flag has something to carry through the
        // save.
        Mob zombie = spawn("minecraft:zombie", MobSpawnType.SPAWNER);
        CompoundTag saved = zombie.m_20240_(new CompoundTag());
        // A fresh zombie reads the saved tag and must report spawner origin and a finished legacy
        // import, and serialize exactly as the original does.
        Mob loaded = EntityType.f_20501_.m_20615_(Launcher.server);
        loaded.m_20258_(saved);
        assertTrue(data(loaded).spawnedFromSpawner() && data(loaded).legacyImportComplete());
        assertEquals(data(zombie).serializeNBT(), data(loaded).serializeNBT());

        CompoundTag bad = new CompoundTag();
        bad.m_128379_("Initialized", true);
        bad.m_128359_("Tier", "GIANT");
        bad.m_128347_("SizeScale", 12.0);
        bad.m_128347_("Constitution", Double.NaN);
        bad.m_128347_("Strength", 0.01);
        // The bad tag replaces the mod's entry inside the saved ForgeCaps compound, so the next
        // load reads it in place of the good one.
        saved.m_128469_("ForgeCaps").m_128365_("foes_and_fortune:variant", bad);
        loaded.m_20258_(saved);
        // Each field is clamped on read: the unknown tier GIANT falls back to NORMAL, scale 12
        // drops to 8, NaN constitution becomes 1.0, strength 0.01 rises to 0.1, and the absent
        // agility reads 0.1.
        assertEquals(VariantTier.NORMAL, data(loaded).tier());
        assertEquals(8.0, data(loaded).sizeScale());
        assertEquals(1.0, data(loaded).constitution());
        assertEquals(0.1, data(loaded).strength());
        assertEquals(0.1, data(loaded).agility());
    }

    @Test
    void aResizeKeepsTheHealthRatio() throws Exception {
        load(LARGE);
        Mob zombie = spawn("minecraft:zombie", MobSpawnType.NATURAL);
        // Health is set to a quarter before the resize. Afterwards the maximum is 20 × 2^1.7 ≈
        // 64.98, and health is about 16.25, keeping the 0.25 ratio.
        zombie.m_21153_(zombie.m_21233_() / 4);
        FoesFortuneApi.forceSizeScale(zombie, 2.0);
        assertEquals(20 * Math.pow(2.0, 1.7), zombie.m_21233_(), 1e-4);
        assertEquals(0.25, zombie.m_21223_() / zombie.m_21233_(), 1e-6);
    }

    @Test
    void theTrackingClientGetsTheVariantAndDrawsItToScale() throws Exception {
        load(LARGE);
        Mob zombie = spawn("minecraft:zombie", MobSpawnType.NATURAL);
        // This is the copy the client level holds once the player starts tracking the zombie.
        LivingEntity copy = clientCopy(zombie);
        assertEquals(variant(zombie).tier(), variant(copy).tier());
        assertEquals(1.1, variant(copy).sizeScale());
        assertEquals(0.66, copy.m_20205_(), 1e-6);

        // A server-side resize reaches the copy: at scale 2.0 its tier reads HUGE and its width is
        // 0.6 × 2 = 1.2.
        FoesFortuneApi.forceSizeScale(zombie, 2.0);
        assertEquals(VariantTier.HUGE, variant(copy).tier());
        assertEquals(1.2, copy.m_20205_(), 1e-6);

        PoseStack pose = new PoseStack();
        // The pre-render event multiplies the pose's scale by the variant size, taking Y from 1.0
        // to 2.0. The pig has no variant, so its pose stays at 1.0.
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(copy, pose));
        assertEquals(2.0F, pose.scaleY);
        PoseStack plain = new PoseStack();
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(clientCopy(spawn("minecraft:pig", MobSpawnType.NATURAL)), plain));
        assertEquals(1.0F, plain.scaleY);
    }

    @Test
    void packetsWithABadTierOrUnknownEntityArePlacedOrDropped() throws Exception {
        load(LARGE);
        LivingEntity copy = clientCopy(spawn("minecraft:zombie", MobSpawnType.NATURAL));
        // The second packet value is the tier: 99 lies above the top and lands on HUGE, and −3
        // lies below the bottom and lands on LITTLE.
        ClientVariantSync.handle(new VariantSyncPacket(copy.m_19879_(), 99, 1.3, 1.0, 1.0, 1.0));
        assertEquals(VariantTier.HUGE, variant(copy).tier());
        ClientVariantSync.handle(new VariantSyncPacket(copy.m_19879_(), -3, 0.8, 1.0, 1.0, 1.0));
        assertEquals(VariantTier.LITTLE, variant(copy).tier());
        // An entity id with no client entity drops the packet, so the copy keeps 0.8 from the
        // previous one.
        ClientVariantSync.handle(new VariantSyncPacket(-5, 0, 0.8, 1.0, 1.0, 1.0));
        assertEquals(0.8, variant(copy).sizeScale());
    }

    @Test
    void theDebugReadoutShowsTheTargetEveryTenTicksWhenEnabled() throws Exception {
        config("foes_and_fortune-client.toml", "[display]\nshow_variant_debug = true\n");
        load(LARGE);
        Minecraft minecraft = Minecraft.m_91087_();
        // The client's crosshair target is set to the client copy of a LARGE zombie.
        minecraft.f_91077_ = new EntityHitResult(clientCopy(spawn("minecraft:zombie", MobSpawnType.NATURAL)));
        // With the player's counter at 21 nothing is posted. At 20, a multiple of ten, one line
        // shows the tier, the size and the three traits to two places.
        minecraft.f_91074_.f_19797_ = 21;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        assertTrue(minecraft.f_91074_.messages.isEmpty());
        minecraft.f_91074_.f_19797_ = 20;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        assertEquals("LARGE  size 1.10  CON 1.00  STR 1.00  AGI 1.00", minecraft.f_91074_.messages.get(0).getString());

        // With the switch off, the same setup posts nothing.
        config("foes_and_fortune-client.toml", "[display]\nshow_variant_debug = false\n");
        load(LARGE);
        minecraft = Minecraft.m_91087_();
        minecraft.f_91077_ = new EntityHitResult(clientCopy(spawn("minecraft:zombie", MobSpawnType.NATURAL)));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        assertTrue(minecraft.f_91074_.messages.isEmpty());
    }
}
