/*
 * On client login, starts a daemon thread that waits 20 seconds and then checks the player's UUID
 * against a built-in set, falling back to a remote JSON list. It also checks the current server
 * address against an allow list. A whitelisted UUID or an allowed server is enough to pass. If
 * neither passes, it appends a line to a local log file, sends a chat message, resets the class's
 * non-final static fields by reflection and, after a 100 ms pause, queues mc.m_91395_ through
 * mc.execute.
 */
package com.github.selvebex.egos.event;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;

@Mod.EventBusSubscriber(modid = "tregos", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class HandleListEvent {
    private static final boolean RELEASED = true;
    /**
     * Entries are matched by exact string equality against mc.m_91089_().f_105363_, so the port
     * text must match too. For example, the entry with ':25564' does not match the same host
     * written without a port.
     */
    private static final List<String> ALLOWED_SERVERS = List.of(
            "play-one.example:25564",
            "play-one.example:25555",
            "play-two.example",
            "203.0.113.10:25506"
    );

    private static final List<String> BANNED_SERVERS = List.of();

    private static final Set<UUID> ALLOWED_UUIDS = Set.of(
            UUID.fromString("00000000-0000-0000-0000-000000000001"),
            UUID.fromString("00000000-0000-0000-0000-000000000002"),
            UUID.fromString("00000000-0000-0000-0000-000000000003"),
            UUID.fromString("00000000-0000-0000-0000-000000000004"),
            UUID.fromString("00000000-0000-0000-0000-000000000005"),
            UUID.fromString("00000000-0000-0000-0000-000000000006")
    );
    public static boolean bepo = false;

    @SubscribeEvent
    public static void onClientJoin(ClientPlayerNetworkEvent.LoggingIn event) {
        // Returns early outside the client distribution, so the monitor thread is started only
        // there.
        if (FMLEnvironment.dist != Dist.CLIENT) return;
        Minecraft mc = Minecraft.m_91087_();
        UUID playerUUID = mc.m_91094_().m_92548_().getId();

        startSecurityMonitor(mc, playerUUID);
    }

    /**
     * A server passes only when it is in ALLOWED_SERVERS and absent from BANNED_SERVERS; while
     * BANNED_SERVERS is empty, the first list alone decides.
     */
    private static boolean isAllowedServer(String ip) {
        return ALLOWED_SERVERS.contains(ip) && !BANNED_SERVERS.contains(ip);
    }

    /**
     * Banned entries are checked before allowed ones, so a UUID listed in both yields false.
     * Matching is case-insensitive on the hyphenated UUID text. A network error, a parse error or
     * a missing array makes the loop or the read throw, which is caught and ends in false.
     */
    private static boolean remoteCheck(UUID uuid) {
        try {
            URL url = new URL("https://raw.githubusercontent.com/example-user/tensura-egos/refs/heads/master/TensuraAddonExample-master/src/main/resources/assets/tregos/whitelist.json?token=YOUR_TOKEN_HERE");
            InputStreamReader reader = new InputStreamReader(url.openStream());
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();

            // First check for banned UUIDs
            JsonArray banned = json.getAsJsonArray("banned");
            for (JsonElement bannedEntry : banned) {
                if (uuid.toString().equalsIgnoreCase(bannedEntry.getAsString())) {
                    return false;  // Banned UUIDs, return false
                }
            }

            // Then check for allowed UUIDs
            JsonArray allowed = json.getAsJsonArray("allowed");
            for (JsonElement allowedEntry : allowed) {
                if (uuid.toString().equalsIgnoreCase(allowedEntry.getAsString())) {
                    return true;  // Allowed UUIDs, return true
                }
            }
        } catch (Exception e) {
            System.err.println("Remote auth failed: " + e.getMessage());
        }
        return false;
    }

    private static void disableMod(Minecraft mc) {
        if (mc.f_91074_ != null) {
            mc.f_91074_.m_213846_(Component.m_237113_("§cMod disabled: Unauthorized use detected.\nYour ID has been logged."));
        }
        selfDestructMod();
        sleepAndExit(mc);
    }

    private static void sendAndExit(Minecraft mc, String message) {
        if (mc.f_91074_ != null) {
            mc.f_91074_.m_213846_(Component.m_237113_(message));
        }
        selfDestructMod();
        sleepAndExit(mc);
    }

    /**
     * Sleeps 100 ms, ignoring interruption, then hands m_91395_ to mc.execute instead of calling
     * it directly on the monitor thread.
     */
    private static void sleepAndExit(Minecraft mc) {
        try {
            Thread.sleep(100);
        } catch (InterruptedException ignored) {
        }

        mc.execute(mc::m_91395_);
    }

    /**
     * Only non-final static fields are touched, so the final server lists and the UUID set stay as
     * they are; any reflection failure is printed rather than thrown.
     */
    private static void selfDestructMod() {
        try {
            Field[] fields = HandleListEvent.class.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                if (!java.lang.reflect.Modifier.isFinal(field.getModifiers())) {
                    field.set(null, null);
                }
            }

            System.out.println("[TREGOS] Self-destruct triggered.");
        } catch (Exception e) {
            System.err.println("Failed self-destruct: " + e.getMessage());
        }
    }

    /**
     * Appends one timestamped line per call, creating the egos_logs directory under the working
     * directory and the file itself when missing. An I/O failure is printed and does not stop
     * disableMod from continuing.
     */
    private static void logUnauthorizedAccess(UUID uuid, String reason) {
        try {
            Path logPath = Paths.get("egos_logs/unauthorized_access.log");
            Files.createDirectories(logPath.getParent());
            String time = LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
            String line = String.format("[%s] UUID: %s — %s%n", time, uuid, reason);
            Files.writeString(logPath, line, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            System.err.println("Failed to log unauthorized access: " + e.getMessage());
        }
    }



    /**
     * A daemon thread does not keep the JVM alive on its own; the check runs here, off the login
     * event, because it sleeps and does a network read.
     */
    private static void startSecurityMonitor(Minecraft mc, UUID uuid) {
        Thread monitor = new Thread(() -> checkAfterDelay(uuid, mc), "tregos-monitor");
        monitor.setDaemon(true);
        monitor.start();
    }

    private static void checkAfterDelay(UUID uuid, Minecraft mc) {
        try {
            // mc.m_91089_() is read only after this wait, and a null result counts as not being on
            // an allowed server.
            Thread.sleep(20_000);
            // The || short-circuits, so remoteCheck and its network read happen only for UUIDs
            // missing from ALLOWED_UUIDS.
            boolean isWhitelisted = ALLOWED_UUIDS.contains(uuid) || remoteCheck(uuid);
            boolean isOnAllowedServer = mc.m_91089_() != null && isAllowedServer(mc.m_91089_().f_105363_);

            if (!isWhitelisted && !isOnAllowedServer) {
                logUnauthorizedAccess(uuid, "Caught by monitor thread");
                disableMod(mc);
            }
        } catch (Exception ignored) {
        }
    }
}
