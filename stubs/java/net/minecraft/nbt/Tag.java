// Stand-in for Minecraft's NBT tag: a value that can be read as a string and copied.
package net.minecraft.nbt;

public interface Tag {
    /** getAsString */
    String m_7916_();

    /** copy */
    Tag m_6426_();
}
