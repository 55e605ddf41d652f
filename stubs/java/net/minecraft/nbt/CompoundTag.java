// Stand-in for Minecraft's CompoundTag: named tags that really store and return values (UUIDs too).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    /** A single stored value: numbers, strings, UUIDs. Booleans are stored as bytes, as the game does. */
    private record Value(Object value) implements Tag {
        public String m_7916_() { return String.valueOf(value); }
        public Tag m_6426_() { return this; }
    }

    public Tag m_128365_(String key, Tag tag) { return tags.put(key, tag); }
    public Tag m_128423_(String key) { return tags.get(key); }
    public Set<String> m_128431_() { return tags.keySet(); }
    public boolean m_128441_(String key) { return tags.containsKey(key); }
    public void m_128473_(String key) { tags.remove(key); }

    public void m_128405_(String key, int value) { tags.put(key, new Value(value)); }
    public void m_128347_(String key, double value) { tags.put(key, new Value(value)); }
    public void m_128359_(String key, String value) { tags.put(key, new Value(value)); }
    /**
     * Keeps the UUID object itself, while the game stores it as an array of four ints.
     */
    public void m_128362_(String key, UUID value) { tags.put(key, new Value(value)); }
    public void m_128379_(String key, boolean value) { tags.put(key, new Value((byte) (value ? 1 : 0))); }

    private Object value(String key) {
        return tags.get(key) instanceof Value value ? value.value() : null;
    }

    public int m_128451_(String key) { return value(key) instanceof Number n ? n.intValue() : 0; }
    public double m_128459_(String key) { return value(key) instanceof Number n ? n.doubleValue() : 0; }
    public boolean m_128471_(String key) { return m_128451_(key) != 0; }
    public String m_128461_(String key) { return value(key) instanceof String s ? s : ""; }

    /** getUUID: like the game, a key that holds no UUID is an error. */
    public UUID m_128342_(String key) {
        if (value(key) instanceof UUID uuid) return uuid;
        throw new IllegalArgumentException("Expected a UUID under " + key);
    }

    /**
     * Gives Java's map text such as {a=1}, while the game writes SNBT such as {a:1}.
     */
    public String m_7916_() { return tags.toString(); }

    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.tags.put(key, tag.m_6426_()));
        return copy;
    }

    public String toString() { return m_7916_(); }
}
