// Stand-in for Minecraft 1.20.1's ResourceManager (stubs/, not shipped): the data folders of the loaded packs.
package net.minecraft.server.packs.resources;

import java.nio.file.Path;
import java.util.List;

public record ResourceManager(List<Path> dataFolders) {
}
