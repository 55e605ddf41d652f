// Stand-in for Minecraft's Player: a profile, abilities, game mode, a permission level, and the
// messages the player was shown (each also printed through the level).
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public final List<Component> messages = new ArrayList<>();
    public final int permissionLevel;
    public boolean creative;
    public boolean spectator;
    private final GameProfile profile;
    private final Abilities abilities = new Abilities();

    public Player(Level level, GameProfile profile, int permissionLevel) {
        super(EntityType.PLAYER, level);
        this.profile = profile;
        this.permissionLevel = permissionLevel;
        this.uuid = profile.getId();
    }

    public GameProfile m_36316_() { return profile; }
    public Component m_7755_() { return Component.m_237113_(profile.getName()); }

    /** displayClientMessage */
    public void m_5661_(Component message, boolean actionBar) { m_213846_(message); }

    /**
     * Keeps the message in messages and prints it through the level with its colour, if any;
     * Minecraft's server player sends it to the client instead.
     */
    public void m_213846_(Component message) {
        messages.add(message);
        String color = message.getStyle().getColor() == null ? "" : message.getStyle().getColor().toString();
        m_9236_().print("[" + profile.getName() + "] " + color + message.getString());
    }

    public boolean m_7500_() { return creative; }
    public boolean m_5833_() { return spectator; }
    public Abilities m_150110_() { return abilities; }

    /** onUpdateAbilities: tells the client. */
    public void m_6885_() {
        m_9236_().print(profile.getName() + " may fly: " + abilities.f_35936_ + ", flying: " + abilities.f_35935_);
    }
}
