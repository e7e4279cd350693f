package net.evnoza;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.server.MinecraftServer;
import standin.Loader;

/** Starts the mod once through the stand-in loader, as the host does, and builds worlds for the tests. */
public final class TestHost {
    private TestHost() {}

    /** A started server on a new save folder, with the mod (main and client entrypoints) loaded. */
    public static MinecraftServer server() {
        try {
            return server(Files.createTempDirectory("echo_gates"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static MinecraftServer server(Path save) {
        Loader.start(true);
        MinecraftServer server = new MinecraftServer(save);
        server.start();
        return server;
    }

    public static void ticks(MinecraftServer server, int n) {
        for (int i = 0; i < n; i++) server.tick();
    }

    public static void fill(class_1937 world, class_2338 from, class_2338 to, class_2248 block) {
        for (int x = from.method_10263(); x <= to.method_10263(); x++)
            for (int y = from.method_10264(); y <= to.method_10264(); y++)
                for (int z = from.method_10260(); z <= to.method_10260(); z++)
                    world.method_8501(new class_2338(x, y, z), block.method_9564());
    }

    /** A reinforced-deepslate ring whose corner is bl, around w x h open cells, running east (X) or south (Z). */
    public static void ring(class_1937 world, class_2338 bl, int w, int h, boolean xAxis) {
        class_2350 right = xAxis ? class_2350.field_11034 : class_2350.field_11035;
        for (int y = 0; y <= h + 1; y++)
            for (int x = 0; x <= w + 1; x++)
                if (x == 0 || x == w + 1 || y == 0 || y == h + 1)
                    world.method_8501(bl.method_10079(right, x).method_10086(y), class_2246.field_38420.method_9564());
    }
}
