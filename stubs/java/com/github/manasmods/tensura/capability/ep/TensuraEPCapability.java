// Stand-in for Tensura's EP capability: each living entity's existence points.
package com.github.manasmods.tensura.capability.ep;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;

public class TensuraEPCapability {
    /**
     * Tensura keeps EP in a capability on each entity, but this stub keeps it in one static weak
     * map.
     */
    private static final Map<LivingEntity, Double> EP = new WeakHashMap<>();

    public static synchronized double getEP(LivingEntity entity) { return EP.getOrDefault(entity, 0.0D); }

    public static synchronized void setLivingEP(LivingEntity entity, double ep) { EP.put(entity, ep); }
}
