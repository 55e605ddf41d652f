// Stand-in for Minecraft's chat Style: only the colour is kept.
package net.minecraft.network.chat;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;

public class Style {
    /** EMPTY */
    public static final Style f_131099_ = new Style(null);
    @Nullable
    private final ChatFormatting color;

    private Style(@Nullable ChatFormatting color) {
        this.color = color;
    }

    /** applyFormat */
    public Style m_131140_(ChatFormatting format) { return new Style(format); }

    @Nullable
    public ChatFormatting getColor() { return color; }
}
