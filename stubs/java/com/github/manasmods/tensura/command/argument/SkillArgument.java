// Stand-in for Tensura's SkillArgument: a registered skill by id.
package com.github.manasmods.tensura.command.argument;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;

public class SkillArgument implements ArgumentType<ManasSkill> {
    public static SkillArgument skill() { return new SkillArgument(); }

    public ManasSkill parse(StringReader reader) throws CommandSyntaxException {
        String id = reader.readUnquotedString();
        ResourceLocation location = ResourceLocation.m_135820_(id);
        ManasSkill skill = location == null ? null : SkillAPI.getSkillRegistry().getValue(location);
        if (skill == null) throw new CommandSyntaxException("Unknown skill " + id);
        return skill;
    }

    public static ManasSkill getSkill(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, ManasSkill.class);
    }

    /** The ids of the skills the source has learned. */
    public static SuggestionProvider<CommandSourceStack> getObtainedSkillSuggestions() {
        return context -> SkillAPI.getSkillsFrom(context.getSource().m_81373_()).getLearnedSkills().stream()
                .map(ManasSkillInstance::getSkill).map(skill -> String.valueOf(skill.getRegistryName())).toList();
    }
}
