// Stand-in for Forge's registry: entries by id.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public class IForgeRegistry<V> {
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

    public V register(ResourceLocation id, V value) {
        entries.put(id, value);
        return value;
    }

    @Nullable
    public V getValue(ResourceLocation id) { return entries.get(id); }

    public Collection<V> getValues() { return entries.values(); }
}
