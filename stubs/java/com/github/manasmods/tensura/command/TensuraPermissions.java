// Stand-in for Tensura's command permission nodes.
package com.github.manasmods.tensura.command;

public class TensuraPermissions {
    public static final String PLAYER_CHECK_SKILL = "tensura.player.check_skill";
    public static final String PLAYER_EDIT_STAT = "tensura.player.edit_stat";
}
