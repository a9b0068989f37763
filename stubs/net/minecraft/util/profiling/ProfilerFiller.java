// Stand-in for Minecraft 1.20.1's ProfilerFiller (stubs/, not shipped): handed to reload listeners; nothing here profiles.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
}
