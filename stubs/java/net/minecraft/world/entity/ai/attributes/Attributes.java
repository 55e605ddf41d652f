// Stand-in for Minecraft's Attributes: the one attribute the code reads.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    /** MAX_HEALTH */
    public static final Attribute f_22276_ = new Attribute("generic.max_health", 20.0D);
}
