// Stand-in for Minecraft's client User: who is logged in.
package net.minecraft.client;

import com.mojang.authlib.GameProfile;

public record User(GameProfile profile) {
    /** getGameProfile */
    public GameProfile m_92548_() { return profile; }
}
