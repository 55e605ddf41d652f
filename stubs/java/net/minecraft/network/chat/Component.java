// Stand-in for Minecraft's chat Component: literal and translated text.
package net.minecraft.network.chat;

public interface Component {
    /** The text as the player reads it, with translations resolved. */
    String getString();

    Style getStyle();

    /** literal */
    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null); }

    /** translatable */
    static MutableComponent m_237115_(String key) { return new MutableComponent(key, new Object[0]); }

    /** translatable with arguments */
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(key, args); }
}
