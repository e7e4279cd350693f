/* Stand-in for Minecraft's MinecraftServer: the three worlds, a save folder, advancements, players, and the
 * tick (world time, due block ticks, entity collisions, then END_SERVER_TICK); start and stop fire the
 * lifecycle events. */
package net.minecraft.server;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.PlayerManager;
import net.minecraft.ServerAdvancementLoader;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.class_5321;

public class MinecraftServer {
    private final Path saveDir;
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final ServerAdvancementLoader advancements = new ServerAdvancementLoader();
    private final PlayerManager players = new PlayerManager(this);

    public MinecraftServer(Path saveDir) {
        this.saveDir = saveDir;
        for (class_5321<class_1937> key : java.util.List.of(class_1937.field_25179, class_1937.field_25180, class_1937.field_25181)) {
            worlds.put(key, new class_3218(this, key));
        }
    }

    public Iterable<class_3218> method_3738() { return worlds.values(); }

    public class_3218 method_3847(class_5321<class_1937> key) { return worlds.get(key); }

    public class_3218 method_30002() { return worlds.get(class_1937.field_25179); }

    public Path method_27050(class_5218 path) { return saveDir.resolve(path.relative()).normalize(); }

    public ServerAdvancementLoader method_3851() { return advancements; }

    public PlayerManager method_3760() { return players; }

    /** Host side: a player joins the game in a world at a position. */
    public class_3222 addPlayer(String name, class_3218 world, double x, double y, double z) {
        class_3222 player = new class_3222(world, name);
        player.method_5814(x, y, z);
        world.method_8649(player);
        return player;
    }

    public void start() {
        saveDir.toFile().mkdirs();
        // Only SERVER_STARTED fires here, while the game also fires SERVER_STARTING before its
        // worlds load.
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    public void tick() {
        for (class_3218 world : method_3738()) world.tick();
        // The game fires START_SERVER_TICK before the worlds tick, but this tick fires only
        // END_SERVER_TICK.
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public void stop() {
        // Only SERVER_STOPPING fires here, while the game also fires SERVER_STOPPED once shutdown
        // ends.
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
    }
}
