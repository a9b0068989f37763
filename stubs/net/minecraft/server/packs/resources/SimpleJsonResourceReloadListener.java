// Stand-in for Minecraft 1.20.1's SimpleJsonResourceReloadListener (stubs/, not shipped): reads every
// data/<namespace>/<directory>/**.json of the packs and hands the parsed files to apply.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

/**
 * Unlike Minecraft's listener, files are read straight from each pack's data folder on disk rather
 * than listed through the resource manager.
 */
public abstract class SimpleJsonResourceReloadListener {
    private final Gson gson;
    private final String directory;

    protected SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    protected abstract void apply(Map<ResourceLocation, JsonElement> objects, ResourceManager resourceManager, ProfilerFiller profiler);

    /** Host: prepares and applies in one step; a file that can't be read or parsed is logged and left out. */
    public final void reload(ResourceManager resourceManager) throws IOException {
        Map<ResourceLocation, JsonElement> objects = new HashMap<>();
        for (Path data : resourceManager.dataFolders()) {
            if (!Files.isDirectory(data)) continue;
            try (Stream<Path> namespaces = Files.list(data)) {
                for (Path namespace : namespaces.toList()) {
                    Path root = namespace.resolve(directory);
                    if (!Files.isDirectory(root)) continue;
                    try (Stream<Path> files = Files.walk(root)) {
                        for (Path file : files.filter(path -> path.toString().endsWith(".json")).toList()) {
                            String path = root.relativize(file).toString().replace('\\', '/');
                            ResourceLocation id = new ResourceLocation(namespace.getFileName().toString(), path.substring(0, path.length() - 5));
                            try (Reader reader = Files.newBufferedReader(file)) {
                                objects.put(id, gson.fromJson(reader, JsonElement.class));
                            } catch (IOException | JsonParseException exception) {
                                LogUtils.getLogger().error("Couldn't parse data file {} from {}", id, file, exception);
                            }
                        }
                    }
                }
            }
        }
        // Minecraft hands apply a real profiler; this stub passes null.
        apply(objects, resourceManager, null);
    }
}
