// Stand-in for Brigadier (com.mojang.brigadier): holds the command tree and runs commands.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.HashMap;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        root.then(command);
        return command;
    }

    /** Runs the input (without a leading '/'), whose tokens are separated by single spaces. */
    public int execute(String input, S source) throws CommandSyntaxException {
        return root.execute(new StringReader(input), source, new HashMap<>());
    }
}
