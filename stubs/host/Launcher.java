// Stand-in host (stubs/, not shipped): does FML's part in loading the mod and the game's part in a short session.
package host;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.magistuarmory.EpicKnights;
import com.obvilin.foesfortune.api.FoesFortuneApi;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.tags.TagKey;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BaseSpawner;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

public final class Launcher {
    /** The server's level, the client's, and the server side of the one connected player. */
    public static Level server;
    public static Level client;
    public static ServerPlayer player;

    private Launcher() {
    }

    /** Arguments: [--gameDir DIR] [--mods ID,ID] then entity ids, each optionally with @SPAWN_TYPE. */
    public static void main(String[] args) throws Exception {
        // The game's log shows INFO and up; under Maven the level would follow Maven's own (-q: errors only).
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        Path gameDir = Path.of("run");
        String[] mods = {};
        List<String> spawns = new ArrayList<>();
        for (int index = 0; index < args.length; index++) {
            switch (args[index]) {
                case "--gameDir" -> gameDir = Path.of(args[++index]);
                case "--mods" -> mods = args[++index].split(",");
                default -> spawns.add(args[index]);
            }
        }
        load(gameDir, mods);
        System.out.println("Loaded " + ModList.get().loaded + "; config in " + FMLPaths.CONFIGDIR.get());
        BaseSpawner spawner = new BaseSpawner();
        for (String spawn : spawns) {
            String[] parts = spawn.split("@");
            MobSpawnType spawnType = parts.length > 1 ? MobSpawnType.valueOf(parts[1]) : MobSpawnType.NATURAL;
            server.tick();
            Mob mob = spawn(parts[0], spawnType, spawner);
            System.out.println(parts[0] + " (" + spawnType + "): " + (mob == null ? "refused" : "admitted"));
            if (mob == null) continue;
            System.out.printf(Locale.ROOT, "  server: %s; max health %.2f, speed %.3f, attack damage %.2f%n", variant(mob),
                    mob.m_21233_(), mob.m_21051_(Attributes.f_22279_).m_22135_(), mob.m_21051_(Attributes.f_22281_).m_22135_());
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                ItemStack stack = mob.m_6844_(slot);
                if (!stack.m_41619_()) {
                    System.out.printf(Locale.ROOT, "  gear %s: %s, damage %d/%d, drop chance %.2f%n", slot,
                            ForgeRegistries.ITEMS.getKey(stack.m_41720_()), stack.m_41773_(), stack.m_41776_(), mob.dropChance(slot));
                }
            }
            LivingEntity copy = (LivingEntity) client.m_6815_(mob.m_19879_());
            System.out.printf(Locale.ROOT, "  client: %s; %.2f x %.2f%n", variant(copy), copy.m_20205_(), copy.m_20206_());
            Death death = kill(mob, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("rotten_flesh")), 3), 5);
            List<String> drops = death.drops().stream().filter(stack -> !stack.m_41619_())
                    .map(stack -> stack.m_41613_() + " " + ForgeRegistries.ITEMS.getKey(stack.m_41720_())).toList();
            System.out.println("  death: drops " + drops + ", experience " + death.experience());
        }
    }

    private static String variant(LivingEntity entity) {
        return FoesFortuneApi.variant(entity).map(variant -> String.format(Locale.ROOT,
                "tier %s, size %.3f, CON %.2f STR %.2f AGI %.2f", variant.tier(), variant.sizeScale(),
                variant.constitution(), variant.strength(), variant.agility())).orElse("no variant");
    }

    /**
     * Loads the mod as FML does: the config dir under the game dir, the mod id from META-INF/mods.toml, the @Mod
     * class constructed, its client and common @Mod.EventBusSubscriber classes registered on their buses, the mod
     * bus's loading events posted; then the levels and the player are made and the data packs are loaded.
     */
    public static void load(Path gameDir, String... otherMods) throws Exception {
        // The game's bootstrap: the vanilla registries fill as their holders are initialized.
        for (Class<?> holder : List.of(Items.class, EntityType.class)) {
            Class.forName(holder.getName(), true, holder.getClassLoader());
        }
        FMLPaths.CONFIGDIR.set(gameDir.resolve("config"));
        Files.createDirectories(FMLPaths.CONFIGDIR.get());
        FMLEnvironment.dist = Dist.CLIENT;
        EventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        MinecraftForge.EVENT_BUS.clear();
        modBus.clear();
        URL metadata = Launcher.class.getClassLoader().getResource("META-INF/mods.toml");
        String modId;
        try (Reader reader = new InputStreamReader(metadata.openStream(), StandardCharsets.UTF_8)) {
            modId = new TomlParser().parse(reader).<List<Config>>get("mods").get(0).get("modId");
        }
        ModList.get().loaded.clear();
        ModList.get().loaded.add(modId);
        ModList.get().loaded.addAll(List.of(otherMods));
        // The other mods' registrations.
        if (ModList.get().isLoaded("magistuarmory") || ModList.get().isLoaded("epicknights")) EpicKnights.registerItems();
        if (ModList.get().isLoaded("valarian_conquest")) ValarianConquest.register();

        List<Class<?>> classes = classes(Path.of(metadata.toURI()).getParent().getParent());
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) type.getConstructor().newInstance();
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId) && List.of(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new FMLClientSetupEvent());

        server = new Level(false);
        client = new Level(true);
        player = new ServerPlayer(server);
        new Minecraft(client, new Player(client));
        reload(gameDir);
    }

    /** The classes below a class path folder, loaded but not initialized. */
    private static List<Class<?>> classes(Path root) throws IOException, ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).sorted().toList()) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, Launcher.class.getClassLoader()));
            }
        }
        return classes;
    }

    /** Loads the data folders of <game dir>/datapacks/*: entity type tags first, then the mod's reload listeners. */
    public static void reload(Path gameDir) throws IOException {
        List<Path> packs = new ArrayList<>();
        Path datapacks = gameDir.resolve("datapacks");
        if (Files.isDirectory(datapacks)) {
            try (Stream<Path> folders = Files.list(datapacks)) {
                folders.sorted().forEach(folder -> packs.add(folder.resolve("data")));
            }
        }
        ResourceManager resources = new ResourceManager(packs);
        new EntityTypeTags().reload(resources);
        AddReloadListenerEvent event = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(event);
        for (SimpleJsonResourceReloadListener listener : event.getListeners()) {
            listener.reload(resources);
        }
    }

    /**
     * One spawn on the server, as the game makes it: the position check for a natural spawn, then the
     * finalization. An admitted mob joins the level and the player starts tracking it; a refused one gives null.
     */
    public static Mob spawn(String id, MobSpawnType spawnType, BaseSpawner spawner) {
        ResourceLocation location = new ResourceLocation(id);
        if (!ForgeRegistries.ENTITY_TYPES.containsKey(location)) throw new IllegalArgumentException("Unknown entity " + id);
        Mob mob = (Mob) ForgeRegistries.ENTITY_TYPES.getValue(location).m_20615_(server);
        if (spawnType == MobSpawnType.NATURAL) {
            MobSpawnEvent.PositionCheck check = new MobSpawnEvent.PositionCheck(mob, spawnType);
            MinecraftForge.EVENT_BUS.post(check);
            if (check.getResult() == Event.Result.DENY) return null;
        }
        MobSpawnEvent.FinalizeSpawn finalizeSpawn = new MobSpawnEvent.FinalizeSpawn(mob, spawnType, spawner);
        MinecraftForge.EVENT_BUS.post(finalizeSpawn);
        if (finalizeSpawn.isSpawnCancelled()) return null;
        server.m_7967_(mob);
        track(mob);
        return mob;
    }

    /** The player starts tracking an entity: its client gets a copy under the same id, then StartTracking is posted. */
    public static void track(Entity entity) {
        Entity copy = entity.m_6095_().m_20615_(client);
        copy.m_20234_(entity.m_19879_());
        client.m_7967_(copy);
        entity.seenBy.add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, entity));
    }

    public record Death(List<ItemStack> drops, int experience) {
    }

    /**
     * Kills an entity on the server: LivingDeathEvent; then its loot and the gear of each slot whose drop chance
     * the roll passes go through LivingDropsEvent; then the base experience goes through LivingExperienceDropEvent.
     */
    public static Death kill(LivingEntity entity, ItemStack loot, int experience) {
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(entity));
        List<ItemEntity> drops = new ArrayList<>(List.of(new ItemEntity(server, loot)));
        if (entity instanceof Mob mob) {
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                ItemStack stack = mob.m_6844_(slot);
                if (!stack.m_41619_() && mob.m_217043_().m_188500_() < mob.dropChance(slot)) {
                    drops.add(new ItemEntity(server, stack));
                }
            }
        }
        MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(entity, drops));
        LivingExperienceDropEvent dropped = new LivingExperienceDropEvent(entity, experience);
        MinecraftForge.EVENT_BUS.post(dropped);
        return new Death(drops.stream().map(ItemEntity::m_32055_).toList(), dropped.getDroppedExperience());
    }

    /** Binds entity type tags from data/<namespace>/tags/entity_types/**.json and their "values" id lists. */
    private static final class EntityTypeTags extends SimpleJsonResourceReloadListener {
        private EntityTypeTags() {
            super(new Gson(), "tags/entity_types");
        }

        @Override
        protected void apply(Map<ResourceLocation, JsonElement> tags, ResourceManager resources, ProfilerFiller profiler) {
            ForgeRegistries.ENTITY_TYPES.getValues().forEach(type -> type.tags.clear());
            tags.forEach((id, json) -> {
                TagKey<EntityType<?>> tag = TagKey.m_203882_(Registries.f_256939_, id);
                for (JsonElement value : json.getAsJsonObject().getAsJsonArray("values")) {
                    ResourceLocation type = new ResourceLocation(value.getAsString());
                    if (ForgeRegistries.ENTITY_TYPES.containsKey(type)) ForgeRegistries.ENTITY_TYPES.getValue(type).tags.add(tag);
                }
            });
        }
    }
}
