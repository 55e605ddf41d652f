// Stand-in for Minecraft's server: its tick count and its players.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;

public class MinecraftServer {
    public final List<Player> players = new ArrayList<>();
    private int tickCount;

    /** getTickCount */
    public int m_129921_() { return tickCount; }

    public void tick() { tickCount++; }
}
