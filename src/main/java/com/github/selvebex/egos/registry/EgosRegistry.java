/*
 * Registration entry point; it takes the event bus but only registers gamerules.
 */
package com.github.selvebex.egos.registry;

import com.github.selvebex.egos.world.EgosGamerules;

import net.minecraftforge.eventbus.api.IEventBus;

public class EgosRegistry {
    public static void register(IEventBus eventBus){
        EgosGamerules.registryGamerules();
    }
}
