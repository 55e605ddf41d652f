// Stand-in for Minecraft's EntityArgument: a player's name or @s, resolved when the command runs.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class EntityArgument implements ArgumentType<String> {
    /** entity */
    public static EntityArgument m_91460_() { return new EntityArgument(); }

    public String parse(StringReader reader) throws CommandSyntaxException {
        return reader.readUnquotedString();
    }

    /** getEntity */
    public static Entity m_91452_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String selector = context.getArgument(name, String.class);
        CommandSourceStack source = context.getSource();
        // Only @s and exact player names resolve here, while the game also parses @e, @p, @a, @r
        // with filters, and UUIDs.
        Entity found = selector.equals("@s") ? source.m_81373_() : null;
        for (Player player : source.getServer().players)
            if (player.m_36316_().getName().equals(selector)) found = player;
        if (found == null) throw new CommandSyntaxException("No entity was found");
        return found;
    }
}
