/*
 * Mod entry point for the id "tregos". The constructor runs once at load: it registers the mod's
 * registries and common config, hooks optional handlers onto the game-wide Forge bus, and finally
 * registers this object on the mod bus so its two listeners fire later. registerCapabilities
 * declares the three capability interfaces, and gatherData adds the English language provider
 * during data generation.
 */
package com.github.selvebex.egos;

import com.github.selvebex.egos.capability.effects.IEgosEffectCapability;
import com.github.selvebex.egos.capability.race.IEgosPlayerCapability;
import com.github.selvebex.egos.capability.skills.IEgosSkillCapability;
import com.github.selvebex.egos.config.EgosConfig;
import com.github.selvebex.egos.data.EgosLangProvider;
import com.github.selvebex.egos.handlers.OptionalEventBus;
import com.github.selvebex.egos.registry.EgosRegistry;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("tregos")
public class Egos {
    public Egos() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        EgosRegistry.register(modEventBus);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, EgosConfig.SPEC);
        new OptionalEventBus(MinecraftForge.EVENT_BUS).ifPossible();
        // Without this registration neither listener below is called, so the capabilities would go
        // unregistered and no language file would be generated.
        modEventBus.register(this);
    }

    @SubscribeEvent
    public void registerCapabilities(RegisterCapabilitiesEvent event) {
        event.register(IEgosEffectCapability.class);
        event.register(IEgosPlayerCapability.class);
        event.register(IEgosSkillCapability.class);
    }

    @SubscribeEvent
    public void gatherData(GatherDataEvent event) {
        // includeClient() gates the provider, so it only runs when client assets are requested.
        event.getGenerator().addProvider(event.includeClient(), new EgosLangProvider(event));
    }
}
