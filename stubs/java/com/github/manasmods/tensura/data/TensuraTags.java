// Stand-in for Tensura's tags: the entity-type tags the code asks about.
package com.github.manasmods.tensura.data;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

public class TensuraTags {
    public static class EntityTypes {
        public static final TagKey<EntityType<?>> HUMAN = new TagKey<>(new ResourceLocation("tensura", "human"));
        public static final TagKey<EntityType<?>> UNDEAD = new TagKey<>(new ResourceLocation("tensura", "undead"));
    }
}
