// Stand-in for Minecraft's client: the user, the server it is on, its player, and the client thread
// that runs queued tasks until the client stops.
package net.minecraft.client;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.Nullable;

import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    @Nullable
    private static Minecraft instance;
    /** player */
    @Nullable
    public LocalPlayer f_91074_;
    private final User user;
    @Nullable
    private final ServerData currentServer;
    private final ExecutorService clientThread = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "Render thread");
        thread.setDaemon(true);
        return thread;
    });
    private volatile boolean running = true;

    public Minecraft(User user, @Nullable ServerData currentServer) {
        this.user = user;
        this.currentServer = currentServer;
        instance = this;
    }

    /** getInstance */
    public static Minecraft m_91087_() { return instance; }

    public User m_91094_() { return user; }

    /** getCurrentServer: null in single-player. */
    @Nullable
    public ServerData m_91089_() { return currentServer; }

    public void execute(Runnable task) { clientThread.execute(task); }

    /** stop */
    public void m_91395_() {
        running = false;
        System.out.println("The client stopped.");
    }

    public boolean isRunning() { return running; }
}
