// Stand-in for Forge's event bus: calls @SubscribeEvent methods by priority (HIGHEST first) and
// skips cancelled events for listeners without receiveCanceled. A generic event reaches only the
// listeners whose parameter names its generic type.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private final List<Listener> listeners = new ArrayList<>();

    private record Listener(Object target, Method method, SubscribeEvent subscription) {
        boolean accepts(Event event) {
            Type parameter = method.getGenericParameterTypes()[0];
            if (!method.getParameterTypes()[0].isInstance(event)) return false;
            if (!(event instanceof GenericEvent<?> generic) || !(parameter instanceof ParameterizedType type)) return true;
            return type.getActualTypeArguments()[0].equals(generic.getGenericType());
        }
    }

    /**
     * Registering the same object or class twice adds its methods again, so they run twice on each
     * post; Forge's bus ignores a repeat registration of the same target.
     */
    public synchronized void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Method method : type.getDeclaredMethods()) {
            SubscribeEvent subscription = method.getAnnotation(SubscribeEvent.class);
            if (subscription == null || Modifier.isStatic(method.getModifiers()) != isClass) continue;
            method.setAccessible(true);
            listeners.add(new Listener(isClass ? null : target, method, subscription));
        }
        listeners.sort(Comparator.comparing(listener -> listener.subscription().priority()));
    }

    public boolean post(Event event) {
        List<Listener> current;
        synchronized (this) {
            current = List.copyOf(listeners);
        }
        for (Listener listener : current) {
            if (!listener.accepts(event) || event.isCanceled() && !listener.subscription().receiveCanceled()) continue;
            try {
                listener.method().invoke(listener.target(), event);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException runtime ? runtime : new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return event.isCanceled();
    }
}
