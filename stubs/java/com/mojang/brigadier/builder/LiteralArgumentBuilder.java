// Stand-in for Brigadier (com.mojang.brigadier): a node matching one fixed word.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.StringReader;
import java.util.Map;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    private LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    /**
     * Compares the whole unquoted word it reads with the literal. Brigadier's literal node instead
     * compares the literal's own characters and then needs a space or the end of input, so
     * literals with characters outside the unquoted set match differently here.
     */
    @Override
    boolean parse(StringReader reader, Map<String, Object> values) {
        return reader.readUnquotedString().equals(literal);
    }
}
