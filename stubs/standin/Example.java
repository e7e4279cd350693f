/* Stand-in for the game's single-player start: loads the mod, runs a server for 20 ticks and stops it. */
package standin;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;

public class Example {
    public static void main(String[] args) {
        Loader.start(true);
        MinecraftServer server = new MinecraftServer(Path.of(args[0]));
        server.start();
        for (int i = 0; i < 20; i++) server.tick();
        server.stop();
    }
}
