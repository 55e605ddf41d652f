// Stand-in for Minecraft's ItemStack: an item by name.
package net.minecraft.world.item;

public record ItemStack(String item) {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack("air");
}
