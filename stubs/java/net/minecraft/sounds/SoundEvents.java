// Stand-in for Minecraft's SoundEvents: the one sound the code plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_11887_ = new SoundEvent(new ResourceLocation("minecraft", "f_11887_"));
}
