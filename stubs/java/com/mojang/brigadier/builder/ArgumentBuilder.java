// Stand-in for Brigadier (com.mojang.brigadier): a node of the command tree and its children.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private static final String UNKNOWN = "Unknown or incomplete command";

    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private int literals;
    private Command<S> command;
    private Predicate<S> requirement = source -> true;

    /** Reads this node's token: false if it does not match, else stores any value it parsed. */
    abstract boolean parse(StringReader reader, Map<String, Object> values) throws CommandSyntaxException;

    public T then(ArgumentBuilder<S, ?> child) {
        // Literal children are kept first so they are tried before any argument.
        children.add(child instanceof LiteralArgumentBuilder ? literals++ : children.size(), child);
        return self();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return self();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return self();
    }

    /** Follows the rest of the input down from this node and runs the command it ends at. */
    public int execute(StringReader reader, S source, Map<String, Object> values) throws CommandSyntaxException {
        if (reader.canRead()) {
            if (reader.getCursor() > 0) {
                reader.skip(); // the space after the previous token
            }
            return next(reader, source, values).execute(reader, source, values);
        }
        if (command == null) {
            throw new CommandSyntaxException(UNKNOWN);
        }
        return command.run(new CommandContext<>(source, values));
    }

    private ArgumentBuilder<S, ?> next(StringReader reader, S source, Map<String, Object> values)
            throws CommandSyntaxException {
        CommandSyntaxException error = new CommandSyntaxException(UNKNOWN);
        if (!reader.canRead() || reader.peek() == ' ') {
            throw error;
        }
        int start = reader.getCursor();
        for (ArgumentBuilder<S, ?> child : children) {
            if (child.requirement.test(source)) {
                try {
                    if (child.parse(reader, values)) {
                        return child;
                    }
                } catch (CommandSyntaxException e) {
                    error = e;
                }
                reader.setCursor(start);
            }
        }
        throw error;
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }
}
