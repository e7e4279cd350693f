/* Stand-in for Minecraft's PlayerManager, reached by the mod only through MinecraftServer.getPlayerManager(). */
package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class PlayerManager {
    private final MinecraftServer server;

    public PlayerManager(MinecraftServer server) {
        this.server = server;
    }

    /** The player with that UUID in any of the server's worlds, or null. */
    public class_3222 method_14602(UUID uuid) {
        for (class_3218 world : server.method_3738())
            for (class_3222 player : world.method_18456())
                if (player.method_5667().equals(uuid)) return player;
        return null;
    }
}
