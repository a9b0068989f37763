// Stand-in for Forge 47's AddReloadListenerEvent (stubs/, not shipped): collects the listeners the host runs.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraftforge.eventbus.api.Event;

public class AddReloadListenerEvent extends Event {
    private final List<SimpleJsonResourceReloadListener> listeners = new ArrayList<>();

    public void addListener(SimpleJsonResourceReloadListener listener) {
        listeners.add(listener);
    }

    public List<SimpleJsonResourceReloadListener> getListeners() {
        return listeners;
    }
}
