// Stand-in for Minecraft's player Abilities.
package net.minecraft.world.entity.player;

public class Abilities {
    /** mayfly */
    public boolean f_35936_;
    /** flying */
    public boolean f_35935_;
}
