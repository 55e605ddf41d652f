/*
 * Stores per-entity effect state and saves it all to one compound tag: a spin age, a
 * soul-severance amount, a removal-seconds count, an ordered list of effect ids, and a map from
 * effect id to source UUID. The static attach handler gives every LivingEntity its own instance
 * through the provider. getFrom and getSoulSeverance read that instance back later. serializeNBT
 * and deserializeNBT must agree on key names and on the per-entry key scheme, because loading
 * looks values up by the same strings that saving wrote.
 */
package com.github.selvebex.egos.capability.effects;

import com.github.selvebex.egos.capability.EgosCapabilityProvider;
import com.github.manasmods.tensura.handler.CapabilityHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod.EventBusSubscriber(modid = "tregos", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EgosEffectsCapability implements IEgosEffectCapability
{
    private static final Logger log = LogManager.getLogger(EgosEffectsCapability.class);
    /**
     * Capability handle resolved from the type token; attach registers instances under it, and
     * both static lookups query entities with it.
     */
    public static final Capability<IEgosEffectCapability> CAPABILITY = CapabilityManager.get(new CapabilityToken<>() {});
    private double spinAge = 0;
    private double severanceAmount = 0;
    private int severanceRemoveSec;

    /**
     * Order matters here because each id is saved under a key that carries its list position.
     */
    private final List<ResourceLocation> syncedEffects = new ArrayList<>();
    /**
     * One source UUID per effect id; since this is a HashMap, the order in which sources are
     * written is not fixed.
     */
    private final HashMap<ResourceLocation, UUID> effectSources = new HashMap<>();

    @Override
    public CompoundTag serializeNBT()
    {
        CompoundTag tag = new CompoundTag();
        tag.m_128347_("SpinAge", spinAge);
        tag.m_128347_("severanceAmount", severanceAmount);
        tag.m_128405_("severanceRemoveSec", severanceRemoveSec);

        ListTag syncedEffectList = new ListTag();
        for (int i = 0; i < this.syncedEffects.size(); i++) {
            CompoundTag effect = new CompoundTag();
            // Each id gets its own compound whose key includes its index, so the third id is
            // stored under "effect2"; deserializeNBT rebuilds the key from the same index, so
            // entries must be read back in list order.
            effect.m_128359_("effect" + i, this.syncedEffects.get(i).toString());
            syncedEffectList.add(effect);
        }
        tag.m_128365_("syncedEffects", syncedEffectList);

        ListTag effectList = new ListTag();
        // Each source becomes a compound with a single entry, keyed by the effect id's string form
        // and holding the UUID.
        this.effectSources.keySet().forEach( effect -> {
            CompoundTag source = new CompoundTag();
            source.m_128362_(effect.toString(), this.effectSources.get(effect));
            effectList.add(source);
        });
        tag.m_128365_("effectSources", effectList);

        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag)
    {
        this.spinAge = tag.m_128459_("SpinAge");
        this.severanceAmount = tag.m_128459_("severanceAmount");
        this.severanceRemoveSec = tag.m_128451_("severanceRemoveSec");

        ListTag syncedEffectList = (ListTag) tag.m_128423_("syncedEffects");
        // The id list is replaced only when the key exists; with no saved list, the ids already
        // held stay as they are.
        if(syncedEffectList != null){
            this.syncedEffects.clear();
            for (int i = 0; i < syncedEffectList.size(); i++) {
                CompoundTag effect = (CompoundTag) syncedEffectList.get(i);
                this.syncedEffects.add(ResourceLocation.m_135820_(effect.m_128461_("effect" + i)));
            }
        }

        Tag effectSourcesTag = tag.m_128423_("effectSources");
        // Sources are written as a list of single-entry compounds
        if(effectSourcesTag instanceof ListTag sourceList){
            for (int i = 0; i < sourceList.size(); i++) {
                // Entries that are not compounds are skipped instead of stopping the load.
                if (!(sourceList.get(i) instanceof CompoundTag compoundTag)) continue;
                // Every key of the entry is read, so a compound holding several pairs still loads
                // each of them.
                for (String name: compoundTag.m_128431_()) {
                    // Puts into the existing map, so a loaded id replaces an equal one, while ids
                    // already held but absent from the tag remain.
                    this.effectSources.put(ResourceLocation.m_135820_(name),compoundTag.m_128342_(name));
                }
            }
        }
    }

    /**
     * Every living entity carries its effects.
     */
    @SubscribeEvent
    public static void attach(AttachCapabilitiesEvent<Entity> event) {
        // Each living entity gets a fresh instance under the id tregos:effects; other entities get
        // none.
        if (event.getObject() instanceof LivingEntity)
            event.addCapability(new ResourceLocation("tregos", "effects"), new EgosCapabilityProvider<>(CAPABILITY, new EgosEffectsCapability()));
    }

    /**
     * The returned handle is empty for an entity that never received the capability.
     */
    public static LazyOptional<IEgosEffectCapability> getFrom(LivingEntity entity) {
        return entity.getCapability(CAPABILITY);
    }

    public static double getSoulSeverance(LivingEntity pLivingEntity) {
        IEgosEffectCapability capability = CapabilityHandler.getCapability(pLivingEntity, CAPABILITY);
        // Falls back to 0.0 when the entity has no capability, so callers get a number without a
        // null check.
        return capability == null ? 0.0D : capability.getSoulSeveranceAmount();
    }

    @Override
    public double getSoulSeveranceAmount(){
        return this.severanceAmount;
    }

    @Override
    public void setSoulSeveranceAmount(double severanceAmount){
        this.severanceAmount = severanceAmount;
    }

    @Override
    public int getSoulSeveranceRemoveSec(){
        return this.severanceRemoveSec;
    }

    @Override
    public void setSoulSeveranceRemoveSec(int removeSec){
        this.severanceRemoveSec = removeSec;
    }


    @Override
    public double getSpinAge() {
        return spinAge;
    }

    @Override
    public void setSpinAge(double spinAge) {
        this.spinAge = spinAge;
    }
}
