// Stand-in for Brigadier (com.mojang.brigadier): supplies tab-completion suggestions.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.List;

@FunctionalInterface
public interface SuggestionProvider<S> {
    /**
     * Brigadier's version takes a builder and returns a future of suggestions, not a list.
     */
    List<String> getSuggestions(CommandContext<S> context) throws CommandSyntaxException;
}
