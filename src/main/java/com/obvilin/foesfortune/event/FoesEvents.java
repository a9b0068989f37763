/*
 * Hooks the mod into Forge's entity lifecycle. It attaches variant data to every living entity and
 * registers the equipment pool loader for reloads. For mobs the classifier marks, it thins spawns
 * by source, then initializes variants and equipment for the mobs it admits. It also rescales
 * initialized entities' hitboxes, syncs variant data to players who start tracking an entity, and
 * adjusts loot and experience on death. equipOnce is reached from finalizeSpawn, from entityJoin
 * for entities not loaded from disk, or, when tconstruct_emergence is loaded, only from the
 * LOWEST-priority FinalizeSpawn handler.
 */
package com.obvilin.foesfortune.event;

import com.obvilin.foesfortune.config.FoesServerConfig;
import com.obvilin.foesfortune.data.IVariantData;
import com.obvilin.foesfortune.data.VariantCapabilities;
import com.obvilin.foesfortune.data.VariantDataProvider;
import com.obvilin.foesfortune.equipment.EquipmentPoolLoader;
import com.obvilin.foesfortune.equipment.VariantEquipmentManager;
import com.obvilin.foesfortune.integration.LegacyVariantImporters;
import com.obvilin.foesfortune.integration.valarian.ValarianConquestEquipmentDrops;
import com.obvilin.foesfortune.spawn.SpawnCycleAdmission;
import com.obvilin.foesfortune.spawn.SpawnDensityController;
import com.obvilin.foesfortune.spawn.SpawnHostilityClassifier;
import com.obvilin.foesfortune.variant.VariantManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "foes_and_fortune")
public final class FoesEvents {
    private FoesEvents() {
    }

    @SubscribeEvent
    public static void attachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        // Only living entities get the variant data provider, so the VariantCapabilities.get
        // lookups in the handlers below deal with living entities.
        if (event.getObject() instanceof LivingEntity) {
            event.addCapability(VariantCapabilities.ID, new VariantDataProvider());
        }
    }

    @SubscribeEvent
    public static void addReloadListeners(AddReloadListenerEvent event) {
        event.addListener(new EquipmentPoolLoader());
    }

    /**
     * LOWEST priority runs this after other PositionCheck handlers. It only touches natural spawns
     * of mobs the classifier marks for reduction, and denies the position when the density
     * controller rejects a fresh random draw.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void checkNaturalSpawnDensity(MobSpawnEvent.PositionCheck event) {
        if (event.getSpawnType() != MobSpawnType.NATURAL
                || !SpawnHostilityClassifier.shouldReduceSpawnRate(event.getEntity())) {
            return;
        }
        if (!SpawnDensityController.shouldAdmit(
                MobSpawnType.NATURAL,
                event.getEntity().m_217043_().m_188500_())) {
            event.setResult(Event.Result.DENY);
        }
    }

    @SubscribeEvent
    public static void finalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
        Mob entity = event.getEntity();
        if (!SpawnHostilityClassifier.shouldReduceSpawnRate(entity)) {
            return;
        }

        // Natural spawns were already thinned in checkNaturalSpawnDensity, and sources the
        // controller does not control pass untouched. Spawner spawns go through
        // SpawnCycleAdmission, keyed on the spawner and the level's m_46467_() value, and any
        // other controlled source takes a single shouldAdmit draw.
        boolean admitted = event.getSpawnType() == MobSpawnType.NATURAL
                || !SpawnDensityController.controlsSpawnSource(event.getSpawnType())
                || (event.getSpawnType() == MobSpawnType.SPAWNER
                ? SpawnCycleAdmission.shouldAdmit(
                event.getSpawner(),
                entity.m_9236_().m_46467_(),
                SpawnDensityController.admissionChance(MobSpawnType.SPAWNER),
                entity.m_217043_()::m_188500_)
                : SpawnDensityController.shouldAdmit(
                event.getSpawnType(),
                entity.m_217043_().m_188500_()));
        // A rejected spawn is cancelled before any variant or equipment work, and the cancel flag
        // also makes finalizeSpawnAfterTinkersEmergence skip it.
        if (!admitted) {
            event.setSpawnCancelled(true);
            return;
        }

        // The spawner flag is stored here so the drops handler can later strip stacks from mobs
        // that came from spawners.
        if (event.getSpawnType() == MobSpawnType.SPAWNER) {
            VariantCapabilities.get(entity).ifPresent(data -> data.setSpawnedFromSpawner(true));
        }

        VariantManager.initialize(entity);
        if (VariantEquipmentManager.canManageEquipment(entity)) {
            VariantEquipmentManager.prepareCompatibility();
            // The config values are negated, so a disabled equipment or weapon option passes true
            // and has that gear cleared from spawner mobs.
            if (event.getSpawnType() == MobSpawnType.SPAWNER) {
                VariantEquipmentManager.clearSpawnerEquipment(
                        entity,
                        !FoesServerConfig.SPAWNER_EQUIPMENT_ENABLED.get(),
                        !FoesServerConfig.SPAWNER_WEAPON_ENABLED.get());
            }
            // With tconstruct_emergence loaded, equipping is left to the LOWEST-priority handler
            // below.
            if (!shouldDeferEquipmentToTinkersEmergence()) {
                VariantEquipmentManager.equipOnce(entity);
            }
        }
    }

    /**
     * Runs after the default-priority finalizeSpawn. It acts only when equipping is deferred, the
     * spawn was not cancelled, the mob is an Enemy with managed equipment, and its m_19880_() set
     * lacks tconstruct_emergence_applied.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void finalizeSpawnAfterTinkersEmergence(MobSpawnEvent.FinalizeSpawn event) {
        Mob entity = event.getEntity();
        if (!shouldDeferEquipmentToTinkersEmergence()
                || event.isSpawnCancelled()
                || !(entity instanceof Enemy)
                || !VariantEquipmentManager.canManageEquipment(entity)
                || entity.m_19880_().contains("tconstruct_emergence_applied")) {
            return;
        }
        VariantEquipmentManager.equipOnce(entity);
    }

    @SubscribeEvent
    public static void entityJoin(EntityJoinLevelEvent event) {
        // Skips levels whose m_5776_() is true and any entity that is not living.
        if (event.getLevel().m_5776_() || !(event.getEntity() instanceof LivingEntity entity)) {
            return;
        }
        // The legacy import runs before VariantManager.initialize, so that call sees any data the
        // import wrote.
        VariantCapabilities.get(entity).ifPresent(data -> LegacyVariantImporters.tryImport(entity, data));
        VariantManager.initialize(entity);
        if (entity instanceof Mob mob && mob instanceof Enemy) {
            VariantEquipmentManager.sanitizeGeneratedEquipment(mob);
            // Enemies loaded from disk are only sanitized. Newly added ones are also equipped
            // here, unless equipping is deferred to the Tinkers handler.
            if (!event.loadedFromDisk() && !shouldDeferEquipmentToTinkersEmergence()) {
                VariantEquipmentManager.equipOnce(mob);
            }
        }
    }

    @SubscribeEvent
    public static void entitySize(EntityEvent.Size event) {
        if (!(event.getEntity() instanceof LivingEntity entity)) {
            return;
        }
        // Only initialized data rescales the entity. Size comes from m_20388_(scale) on the
        // original size, and eye height is multiplied by the same factor, so scale 1.5 turns eye
        // height 1.6 into 2.4.
        VariantCapabilities.get(entity).filter(IVariantData::initialized).ifPresent(data -> {
            float scale = (float) data.sizeScale();
            event.setNewSize(event.getOriginalSize().m_20388_(scale), false);
            event.setNewEyeHeight(event.getNewEyeHeight() * scale);
        });
    }

    @SubscribeEvent
    public static void startTracking(PlayerEvent.StartTracking event) {
        // Sends a living target's variant data to a server player as soon as that player begins
        // tracking it.
        if (event.getEntity() instanceof ServerPlayer player
                && event.getTarget() instanceof LivingEntity target) {
            VariantManager.syncToPlayer(target, player);
        }
    }

    /**
     * LOWEST priority runs the Valarian guaranteed-drop preparation after other death handlers.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void prepareGuaranteedNativeEquipmentDrops(LivingDeathEvent event) {
        ValarianConquestEquipmentDrops.prepareGuaranteedDrops(event.getEntity());
    }

    @SubscribeEvent
    public static void drops(LivingDropsEvent event) {
        // For mobs from spawners, drops whose stack reports m_41763_() are removed, unless the
        // Valarian integration marks them as guaranteed equipped stacks.
        VariantCapabilities.get(event.getEntity())
                .filter(IVariantData::spawnedFromSpawner)
                .ifPresent(data -> event.getDrops().removeIf(item ->
                        item.m_32055_().m_41763_()
                                && !ValarianConquestEquipmentDrops.isGuaranteedEquippedStack(
                                        event.getEntity(), item.m_32055_())));

        double multiplier = VariantManager.dropMultiplier(event.getEntity());
        // A multiplier within 0.000001 of 1 counts as neutral. For example, 1.0000001 differs by
        // 0.0000001 and leaves counts unchanged.
        if (Math.abs(multiplier - 1.0D) < 0.000001D) {
            return;
        }

        for (ItemEntity itemEntity : event.getDrops()) {
            ItemStack stack = itemEntity.m_32055_();
            // Empty stacks, stacks with m_41763_() true and stacks whose m_41741_() is at most 1
            // keep their count. Every other stack is rescaled, then clamped between 0 and
            // m_41741_().
            if (stack.m_41619_() || stack.m_41763_() || stack.m_41741_() <= 1) {
                continue;
            }
            int randomized = randomizedCount(stack.m_41613_(), multiplier, event.getEntity());
            stack.m_41764_(Math.max(0, Math.min(stack.m_41741_(), randomized)));
        }
    }

    @SubscribeEvent
    public static void experience(LivingExperienceDropEvent event) {
        // Experience is rescaled only when the combat-score option is on and there is positive
        // original experience to scale.
        if (!FoesServerConfig.USE_COMBAT_SCORE_FOR_XP.get() || event.getOriginalExperience() <= 0) {
            return;
        }
        // The multiplier is the combat score times the configured XP factor, clamped to the min
        // and max options. For example, score 2.0 with factor 1.5 gives 3.0, which a maximum of
        // 2.5 cuts to 2.5.
        double multiplier = VariantManager.combatScore(event.getEntity()) * FoesServerConfig.XP_MULTIPLIER.get();
        multiplier = Math.max(FoesServerConfig.MIN_XP_MULTIPLIER.get(),
                Math.min(FoesServerConfig.MAX_XP_MULTIPLIER.get(), multiplier));
        event.setDroppedExperience(Math.max(0, Mth.m_14107_(event.getOriginalExperience() * multiplier)));
    }

    /**
     * Scales a count with random rounding: whole starts as m_14107_(exact) and gains one when the
     * entity's random draw is below the remainder exact - whole, so a larger remainder raises the
     * count in more cases.
     */
    private static int randomizedCount(int original, double multiplier, LivingEntity entity) {
        double exact = original * multiplier;
        int whole = Mth.m_14107_(exact);
        if (entity.m_217043_().m_188500_() < exact - whole) {
            whole++;
        }
        return whole;
    }

    /**
     * Queried from ModList on every call, so every handler above makes the same deferral choice.
     */
    private static boolean shouldDeferEquipmentToTinkersEmergence() {
        return ModList.get().isLoaded("tconstruct_emergence");
    }
}
