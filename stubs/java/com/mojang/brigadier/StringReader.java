// Stand-in for Brigadier (com.mojang.brigadier): command input with a read cursor.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public char peek() {
        return string.charAt(cursor);
    }

    public void skip() {
        cursor++;
    }

    public String getRemaining() {
        return string.substring(cursor);
    }

    /** Reads up to the next space or the end of input. */
    public String readUnquotedString() {
        int start = cursor;
        // Ends only at a space, while Brigadier also ends at any character outside 0-9, A-Z, a-z,
        // _, -, . and +.
        while (canRead() && peek() != ' ') {
            skip();
        }
        return string.substring(start, cursor);
    }

    /** Reads a "double-quoted" string; a backslash makes the next character literal. */
    public String readQuotedString() throws CommandSyntaxException {
        if (!canRead() || peek() != '"') {
            throw new CommandSyntaxException("Expected quote to start a string");
        }
        StringBuilder result = new StringBuilder();
        for (skip(); canRead(); skip()) {
            char c = peek();
            if (c == '"') {
                skip();
                return result.toString();
            }
            // Escapes any character; Brigadier escapes only a backslash or quote, throws
            // otherwise, and also accepts single quotes.
            if (c == '\\' && cursor + 1 < string.length()) {
                c = string.charAt(++cursor);
            }
            result.append(c);
        }
        throw new CommandSyntaxException("Unclosed quoted string");
    }

    public String readString() throws CommandSyntaxException {
        return canRead() && peek() == '"' ? readQuotedString() : readUnquotedString();
    }

    public int readInt() throws CommandSyntaxException {
        String word = readUnquotedString();
        try {
            return Integer.parseInt(word);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid integer '" + word + "'");
        }
    }

    public boolean readBoolean() throws CommandSyntaxException {
        String word = readUnquotedString();
        if (!word.equals("true") && !word.equals("false")) {
            throw new CommandSyntaxException("Invalid bool, expected true or false but found '" + word + "'");
        }
        return word.equals("true");
    }
}
