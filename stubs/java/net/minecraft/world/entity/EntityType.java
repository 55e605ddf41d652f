// Stand-in for Minecraft's EntityType: an id and the entity-type tags it is in.
package net.minecraft.world.entity;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new EntityType<>(new ResourceLocation("minecraft:player"));
    private final ResourceLocation id;
    private final Set<TagKey<EntityType<?>>> tags;

    @SafeVarargs
    public EntityType(ResourceLocation id, TagKey<EntityType<?>>... tags) {
        this.id = id;
        // Tags are fixed when the type is made, and Set.of throws if one is given twice; Minecraft
        // reads them from loaded tag data instead.
        this.tags = Set.of(tags);
    }

    public ResourceLocation id() { return id; }

    /** is(tag) */
    public boolean m_204039_(TagKey<EntityType<?>> tag) { return tags.contains(tag); }
}
