// Stand-in for Minecraft's Level: client or server side, game rules, added entities and played
// sounds. What happens in it is printed through its output.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class Level {
    public final List<Entity> entities = new ArrayList<>();
    public Consumer<String> output = line -> {};
    @Nullable
    private final MinecraftServer server;
    private final GameRules gameRules = new GameRules();

    /** A server level, or a client level when server is null. */
    public Level(@Nullable MinecraftServer server) {
        this.server = server;
    }

    public boolean m_5776_() { return server == null; }
    @Nullable
    public MinecraftServer m_7654_() { return server; }
    public GameRules m_46469_() { return gameRules; }

    /** addFreshEntity */
    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        print("+ " + entity.m_6095_().id() + " at " + entity.m_20182_());
        return true;
    }

    /** playSound */
    public void m_6263_(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        print("sound " + sound.location() + " at " + x + " " + y + " " + z);
    }

    public void print(String line) { output.accept(line); }
}
