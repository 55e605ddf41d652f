/*
 * Registers a command tree under the root label "tregos" and holds the static handlers its leaves
 * call. Each handler picks a player, either from the command source or from a parsed target
 * argument. It looks up that player's instance of the chosen skill through SkillAPI and passes it
 * to a ManasUtils helper that names, mutes, edits, resets or reports it. Reading another entity's
 * data requires the PLAYER_CHECK_SKILL permission, and every edit branch requires
 * PLAYER_EDIT_STAT, both checked through PermissionHelper. Nothing is stored in this class; all
 * changes are made to the skill instances themselves.
 */
package com.github.selvebex.egos.commands;

import com.github.selvebex.egos.util.ManasUtils;
import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.command.TensuraPermissions;
import com.github.manasmods.tensura.command.argument.SkillArgument;
import com.github.manasmods.tensura.util.PermissionHelper;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Optional;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The annotation subscribes the static register method to Forge's event bus under the mod id
 * tregos, so the tree below is built whenever Forge fires RegisterCommandsEvent.
 */
@Mod.EventBusSubscriber(modid = "tregos", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EgosCommands {

    /**
     * Builds one tree whose first level splits into the nodes labelled name, mute, get and edit.
     * Under get and edit, branches with no target act on the entity m_81373_ gives for the source.
     * Branches that follow the target node act on the entity m_91452_ reads from that argument.
     * The untargeted get ego and get player forms pass the source's entity as both viewer and
     * subject, and unlike their targeted forms they carry no requires check.
     */
    @SubscribeEvent
    public static void register(RegisterCommandsEvent e) {
        // Each then attaches a child to the node before it, and executes marks a point where input
        // may end. For example, "tregos mute <ability> true" reaches mute with muted set to true,
        // while "tregos mute <ability>" has no executor and is rejected by the dispatcher. Under
        // the target node, each child repeats the PLAYER_EDIT_STAT check that the target node
        // already makes.
        e.getDispatcher().register(Commands.m_82127_("tregos")
                .then(Commands.m_82127_("name")
                    .then(Commands.m_82129_("ability", SkillArgument.skill()).suggests(SkillArgument.getObtainedSkillSuggestions())
                        .then(Commands.m_82129_("name", StringArgumentType.string())
                            .executes(context -> name(context.getSource(), SkillArgument.getSkill(context, "ability"), StringArgumentType.getString(context, "name"))))))
                .then(Commands.m_82127_("mute")
                    .then(Commands.m_82129_("ability", SkillArgument.skill()).suggests(SkillArgument.getObtainedSkillSuggestions())
                        .then(Commands.m_82129_("boolean", BoolArgumentType.bool())
                            .executes(context -> mute(context.getSource(), SkillArgument.getSkill(context, "ability"),BoolArgumentType.getBool(context, "boolean"))))))
                .then(Commands.m_82127_("get")
                        .then(Commands.m_82129_("target", EntityArgument.m_91460_()).requires(commandSourceStack -> PermissionHelper.hasPermissionOrIsConsole(commandSourceStack, TensuraPermissions.PLAYER_CHECK_SKILL))
                                .then(Commands.m_82127_("ego")
                                  .then(Commands.m_82129_("skill", SkillArgument.skill()).suggests(SkillArgument.getObtainedSkillSuggestions())
                                      .executes(context -> getEgoInfo(context.getSource().m_81373_(), EntityArgument.m_91452_(context, "target"), SkillArgument.getSkill(context, "skill")))))
                                .then(Commands.m_82127_("player")
                                        .then(Commands.m_82129_("display", BoolArgumentType.bool())
                                        .executes(context -> getPlayerInfo(context.getSource().m_81373_(), EntityArgument.m_91452_(context, "target"), BoolArgumentType.getBool(context, "display"))))))
                        .then(Commands.m_82127_("ego")
                              .then(Commands.m_82129_("skill", SkillArgument.skill()).suggests(SkillArgument.getObtainedSkillSuggestions())
                                      .executes(context -> getEgoInfo(context.getSource().m_81373_(), context.getSource().m_81373_(), SkillArgument.getSkill(context, "skill")))))
                        .then(Commands.m_82127_("player")
                                .then(Commands.m_82129_("display", BoolArgumentType.bool())
                                .executes(context -> getPlayerInfo(context.getSource().m_81373_(), context.getSource().m_81373_(), BoolArgumentType.getBool(context, "display"))))))
                .then(Commands.m_82127_("edit")
                        .then(Commands.m_82127_("friendliness").requires(commandSourceStack -> PermissionHelper.hasPermissionOrIsConsole(commandSourceStack, TensuraPermissions.PLAYER_EDIT_STAT))
                                .then(Commands.m_82129_("ability", SkillArgument.skill()).suggests(SkillArgument.getObtainedSkillSuggestions())
                                        .then(Commands.m_82129_("number", IntegerArgumentType.integer())
                                                .executes(context -> setFriendNumber(context.getSource().m_81373_(), SkillArgument.getSkill(context, "ability"),IntegerArgumentType.getInteger(context, "number"))))))
                        .then(Commands.m_82127_("hinderance").requires(commandSourceStack -> PermissionHelper.hasPermissionOrIsConsole(commandSourceStack, TensuraPermissions.PLAYER_EDIT_STAT))
                                .then(Commands.m_82129_("ability", SkillArgument.skill()).suggests(SkillArgument.getObtainedSkillSuggestions())
                                        .then(Commands.m_82129_("number", IntegerArgumentType.integer())
                                                .executes(context -> setHinderNumber(context.getSource().m_81373_(), SkillArgument.getSkill(context, "ability"),IntegerArgumentType.getInteger(context, "number"))))))
                        .then(Commands.m_82127_("ego").requires(commandSourceStack -> PermissionHelper.hasPermissionOrIsConsole(commandSourceStack, TensuraPermissions.PLAYER_EDIT_STAT))
                                .then(Commands.m_82129_("ability", SkillArgument.skill()).suggests(SkillArgument.getObtainedSkillSuggestions())
                                        .then(Commands.m_82129_("number", IntegerArgumentType.integer())
                                                .executes(context -> setEgoNumber(context.getSource().m_81373_(), SkillArgument.getSkill(context, "ability"),IntegerArgumentType.getInteger(context, "number"))))))
                        .then(Commands.m_82127_("personality").requires(commandSourceStack -> PermissionHelper.hasPermissionOrIsConsole(commandSourceStack, TensuraPermissions.PLAYER_EDIT_STAT))
                                .then(Commands.m_82129_("ability", SkillArgument.skill()).suggests(SkillArgument.getObtainedSkillSuggestions())
                                        .then(Commands.m_82129_("personality", IntegerArgumentType.integer())
                                                .executes(context -> setPersonalityNumber(context.getSource().m_81373_(), SkillArgument.getSkill(context, "ability"),IntegerArgumentType.getInteger(context, "personality"))))))
                        .then(Commands.m_82127_("reset").requires(commandSourceStack -> PermissionHelper.hasPermissionOrIsConsole(commandSourceStack, TensuraPermissions.PLAYER_EDIT_STAT))
                                .then(Commands.m_82129_("ability", SkillArgument.skill()).suggests(SkillArgument.getObtainedSkillSuggestions())
                                        .executes(context -> resetEgo(context.getSource().m_81373_(), SkillArgument.getSkill(context, "ability")))))
                        .then(Commands.m_82129_("target", EntityArgument.m_91460_()).requires(commandSourceStack -> PermissionHelper.hasPermissionOrIsConsole(commandSourceStack, TensuraPermissions.PLAYER_EDIT_STAT))
                                .then(Commands.m_82127_("friendliness").requires(commandSourceStack -> PermissionHelper.hasPermissionOrIsConsole(commandSourceStack, TensuraPermissions.PLAYER_EDIT_STAT))
                                        .then(Commands.m_82129_("ability", SkillArgument.skill()).suggests(SkillArgument.getObtainedSkillSuggestions())
                                                .then(Commands.m_82129_("number", IntegerArgumentType.integer())
                                                        .executes(context -> setFriendNumber(EntityArgument.m_91452_(context, "target"), SkillArgument.getSkill(context, "ability"),IntegerArgumentType.getInteger(context, "number"))))))
                                .then(Commands.m_82127_("hinderance").requires(commandSourceStack -> PermissionHelper.hasPermissionOrIsConsole(commandSourceStack, TensuraPermissions.PLAYER_EDIT_STAT))
                                        .then(Commands.m_82129_("ability", SkillArgument.skill()).suggests(SkillArgument.getObtainedSkillSuggestions())
                                                .then(Commands.m_82129_("number", IntegerArgumentType.integer())
                                                        .executes(context -> setHinderNumber(EntityArgument.m_91452_(context, "target"), SkillArgument.getSkill(context, "ability"),IntegerArgumentType.getInteger(context, "number"))))))
                                .then(Commands.m_82127_("ego").requires(commandSourceStack -> PermissionHelper.hasPermissionOrIsConsole(commandSourceStack, TensuraPermissions.PLAYER_EDIT_STAT))
                                        .then(Commands.m_82129_("ability", SkillArgument.skill()).suggests(SkillArgument.getObtainedSkillSuggestions())
                                                .then(Commands.m_82129_("number", IntegerArgumentType.integer())
                                                        .executes(context -> setEgoNumber(EntityArgument.m_91452_(context, "target"), SkillArgument.getSkill(context, "ability"),IntegerArgumentType.getInteger(context, "number"))))))
                                .then(Commands.m_82127_("personality").requires(commandSourceStack -> PermissionHelper.hasPermissionOrIsConsole(commandSourceStack, TensuraPermissions.PLAYER_EDIT_STAT))
                                        .then(Commands.m_82129_("ability", SkillArgument.skill()).suggests(SkillArgument.getObtainedSkillSuggestions())
                                                .then(Commands.m_82129_("personality", IntegerArgumentType.integer())
                                                        .executes(context -> setPersonalityNumber(EntityArgument.m_91452_(context, "target"), SkillArgument.getSkill(context, "ability"),IntegerArgumentType.getInteger(context, "personality"))))))
                                        .then(Commands.m_82127_("reset").requires(commandSourceStack -> PermissionHelper.hasPermissionOrIsConsole(commandSourceStack, TensuraPermissions.PLAYER_EDIT_STAT))
                                                .then(Commands.m_82129_("ability", SkillArgument.skill()).suggests(SkillArgument.getObtainedSkillSuggestions())
                                                        .executes(context -> resetEgo(EntityArgument.m_91452_(context, "target"), SkillArgument.getSkill(context, "ability")))))))
        );
    }

    /**
     * Gives a new name to the ego of the caller's own instance of skill. The name comes from
     * StringArgumentType.string(), so it is a single word unless it is quoted, and only a quoted
     * name can hold spaces. A null source entity returns 0. Any other case returns 1, even when no
     * instance is found.
     */
    public static int name(CommandSourceStack source, ManasSkill skill, String name) {
        // The cast comes before the null check. A null reference casts to Player without error and
        // is caught on the next line.
        Player entity = (Player) source.m_81373_();
        if (entity == null) return 0;
        // When the Optional is empty, the ifPresent below does nothing and no message or failure
        // code is produced.
        Optional<ManasSkillInstance> instance = SkillAPI.getSkillsFrom(entity).getSkill(skill);

        instance.ifPresent(manasSkillInstance -> ManasUtils.nameEgo(manasSkillInstance, name, entity));

        return 1;
    }

    /**
     * Sets the muted flag of the caller's own instance of skill to the parsed boolean. It returns
     * 0 for a null source entity and 1 otherwise, whether or not an instance was found.
     */
    public static int mute(CommandSourceStack source, ManasSkill skill, boolean muted) {
        Player entity = (Player) source.m_81373_();
        if (entity == null) return 0;
        Optional<ManasSkillInstance> instance = SkillAPI.getSkillsFrom(entity).getSkill(skill);

        instance.ifPresent(manasSkillInstance -> ManasUtils.muteEgo(manasSkillInstance, muted));

        return 1;
    }
    /**
     * Called from the untargeted edit friendliness branch with the source's entity, and from the
     * targeted branch with the parsed target. The integer parser is built with no bounds, so
     * negative or very large values reach ManasUtils.setFriendliness as typed.
     */
    public static int setFriendNumber (Entity entity, ManasSkill skill, int friendliness) {
        // Anything but a player, null included, returns 0.
        Player player = entity instanceof Player target ? target : null;
        if (player == null) return 0;

        // The lookup uses the checked player, not the raw entity, so the skill is always read from
        // a Player.
        Optional<ManasSkillInstance> instance = SkillAPI.getSkillsFrom(player).getSkill(skill);

        instance.ifPresent(manasSkillInstance -> ManasUtils.setFriendliness(manasSkillInstance, friendliness));
        
        return 1;
    }
    /**
     * Same steps as setFriendNumber, ending in ManasUtils.setHinderance. It returns 0 when the
     * entity is not a Player and 1 otherwise, even if the skill instance is absent.
     */
    public static int setHinderNumber (Entity entity, ManasSkill skill, int hinderance) {
        Player player = entity instanceof Player target ? target : null;
        if (player == null) return 0;

        Optional<ManasSkillInstance> instance = SkillAPI.getSkillsFrom(player).getSkill(skill);


        instance.ifPresent(manasSkillInstance -> ManasUtils.setHinderance(manasSkillInstance, hinderance));
        return 1;
    }
    /**
     * Same steps as the other setters, ending in ManasUtils.setEgo. The value from the unbounded
     * number argument is passed on without change.
     */
    public static int setEgoNumber (Entity entity, ManasSkill skill, int ego) {
        Player player = entity instanceof Player target ? target : null;
        if (player == null) return 0;

        Optional<ManasSkillInstance> instance = SkillAPI.getSkillsFrom(player).getSkill(skill);  

        // Of the four edit setters, only this one also hands the player to ManasUtils, alongside
        // the instance and the value.
        instance.ifPresent(manasSkillInstance -> ManasUtils.setEgo(manasSkillInstance, ego, player));


        return 1;
    }
    /**
     * Same steps as the other setters, ending in ManasUtils.setPersonality. Its value is read from
     * an argument named personality rather than number, so the lambdas in register must fetch it
     * under that name.
     */
    public static int setPersonalityNumber (Entity entity, ManasSkill skill, int personality) {
        Player player = entity instanceof Player target ? target : null;
        if (player == null) return 0;

        Optional<ManasSkillInstance> instance = SkillAPI.getSkillsFrom(player).getSkill(skill);


        instance.ifPresent(manasSkillInstance -> ManasUtils.setPersonality(manasSkillInstance, personality));


        return 1;
    }

    /**
     * Resets the ego state of one skill instance through ManasUtils.resetEgo. It takes no number,
     * returns 0 when the entity is not a Player, and otherwise returns 1.
     */
    public static int resetEgo (Entity entity, ManasSkill skill) {
        Player player = entity instanceof Player target ? target : null;
        if (player == null) return 0;

        Optional<ManasSkillInstance> instance = SkillAPI.getSkillsFrom(player).getSkill(skill);

        // The method reference behaves the same as a lambda that passes the instance to
        // ManasUtils.resetEgo.
        instance.ifPresent(ManasUtils::resetEgo);

        return 1;
    }

    /**
     * Here entity is the viewer, passed to ManasUtils as the one shown the result, and target is
     * the one whose skill is read. From "tregos get ego <skill>", both hold the source's entity;
     * from the targeted form, target is the parsed entity.
     */
    public static int getEgoInfo(Entity entity, Entity target, ManasSkill skill) {
        // A null viewer returns 0 before any lookup is made.
        Player player = (Player) entity;
        if (player == null) return 0;

        // The skill is read from target, not from the viewer, so a permitted viewer can inspect
        // another entity's instance.
        Optional<ManasSkillInstance> instance = SkillAPI.getSkillsFrom(target).getSkill(skill);

        instance.ifPresent(manasSkillInstance -> ManasUtils.getEgo(player, manasSkillInstance));

        return 1;
    }
    /**
     * Forwards the viewer, the subject and the display flag unchanged to ManasUtils.getPlayerInfo.
     * Unlike the skill handlers, it makes no skill lookup, so the only early exit is a null
     * viewer, which returns 0.
     */
    public static int getPlayerInfo(Entity entity, Entity target, boolean display) {
        Player player = (Player) entity;
        if (player == null) return 0;


        ManasUtils.getPlayerInfo(player, target, display);


        return 1;
    }
    
}
