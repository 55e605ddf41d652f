// Stand-in for Tensura's PermissionHelper: the console, or a source of permission level 2 or more.
package com.github.manasmods.tensura.util;

import net.minecraft.commands.CommandSourceStack;

public class PermissionHelper {
    public static boolean hasPermissionOrIsConsole(CommandSourceStack source, String permission) {
        return source.m_81373_() == null || source.m_6761_(2);
    }
}
