// Stand-in for Minecraft's GameRules: boolean rules registered by name, with a value per level.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    private static final Map<String, Key<?>> KEYS = new HashMap<>();
    private static final Map<Key<?>, Type<?>> TYPES = new HashMap<>();
    private final Map<Key<?>, Value<?>> rules = new HashMap<>();

    public enum Category { MISC }

    public record Key<T extends Value<T>>(String id) {
    }

    public record Type<T extends Value<T>>(boolean defaultValue) {
    }

    public abstract static class Value<T extends Value<T>> {
    }

    public static class BooleanValue extends Value<BooleanValue> {
        private boolean value;

        /** create */
        public static Type<BooleanValue> m_46250_(boolean defaultValue) { return new Type<>(defaultValue); }

        public boolean m_46223_() { return value; }
        public void set(boolean value) { this.value = value; }
    }

    /** register */
    public static <T extends Value<T>> Key<T> m_46189_(String name, Category category, Type<T> type) {
        Key<T> key = new Key<>(name);
        // A name registered twice silently replaces the first key here, whereas Minecraft throws
        // on a duplicate game rule registration.
        KEYS.put(name, key);
        TYPES.put(key, type);
        return key;
    }

    @SuppressWarnings("unchecked")
    public static Key<BooleanValue> byName(String name) { return (Key<BooleanValue>) KEYS.get(name); }

    /** getRule */
    public BooleanValue m_46170_(Key<BooleanValue> key) {
        return (BooleanValue) rules.computeIfAbsent(key, k -> {
            BooleanValue value = new BooleanValue();
            value.set(((Type<?>) TYPES.get(k)).defaultValue());
            return value;
        });
    }

    /** getBoolean */
    public boolean m_46207_(Key<BooleanValue> key) { return m_46170_(key).m_46223_(); }
}
