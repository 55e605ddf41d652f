// Stand-in for Forge's GatherDataEvent: the mod adds its data providers to the generator.
package net.minecraftforge.data.event;

import net.minecraft.data.DataGenerator;
import net.minecraftforge.eventbus.api.Event;

public class GatherDataEvent extends Event {
    private final DataGenerator generator;

    public GatherDataEvent(DataGenerator generator) {
        this.generator = generator;
    }

    public DataGenerator getGenerator() { return generator; }
    public boolean includeClient() { return true; }
}
