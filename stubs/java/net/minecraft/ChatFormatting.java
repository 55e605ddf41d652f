// Stand-in for Minecraft's ChatFormatting: the colours the code uses, with their section-sign codes.
package net.minecraft;

public enum ChatFormatting {
    DARK_RED('4'), GRAY('7'), BLUE('9'), YELLOW('e');

    private final char code;

    ChatFormatting(char code) {
        this.code = code;
    }

    public String toString() { return "\u00A7" + code; }
}
