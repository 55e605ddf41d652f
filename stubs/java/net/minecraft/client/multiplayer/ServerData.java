// Stand-in for Minecraft's ServerData: the address of the server the client is on.
package net.minecraft.client.multiplayer;

public class ServerData {
    /** ip */
    public final String f_105363_;

    public ServerData(String ip) {
        this.f_105363_ = ip;
    }
}
