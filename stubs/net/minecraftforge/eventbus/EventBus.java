// Stand-in for Forge 47's event bus (stubs/, not shipped): static @SubscribeEvent methods of a class and single
// listeners, each called for the events of its parameter's type, in priority order.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus {
    private final List<Listener> listeners = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
        listeners.add(new Listener(type, EventPriority.NORMAL, event -> listener.accept((T) event)));
    }

    /** Registers the static @SubscribeEvent methods of a class. */
    public void register(Class<?> type) {
        for (Method method : type.getMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null || !Modifier.isStatic(method.getModifiers())) continue;
            listeners.add(new Listener(method.getParameterTypes()[0], subscribe.priority(), event -> {
                try {
                    method.invoke(null, event);
                } catch (InvocationTargetException exception) {
                    throw exception.getCause() instanceof RuntimeException runtime ? runtime : new IllegalStateException(exception.getCause());
                } catch (IllegalAccessException exception) {
                    throw new IllegalStateException(exception);
                }
            }));
        }
    }

    public void post(Event event) {
        listeners.stream().sorted(Comparator.comparing(Listener::priority))
                .filter(listener -> listener.type().isInstance(event)).toList()
                .forEach(listener -> listener.call().accept(event));
    }

    /** Host: drops every listener, before the mod is loaded again. */
    public void clear() {
        listeners.clear();
    }

    private record Listener(Class<?> type, EventPriority priority, Consumer<Event> call) {
    }
}
