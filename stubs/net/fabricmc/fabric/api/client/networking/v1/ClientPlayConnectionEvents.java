/* Stand-in for Fabric API's ClientPlayConnectionEvents: joining and leaving a game. */
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.ClientPlayNetworkHandler;
import net.minecraft.class_310;

public final class ClientPlayConnectionEvents {
    public static final Event<Join> JOIN = new Event<>(listeners -> (handler, sender, client) -> {
        for (Join listener : listeners) listener.onPlayReady(handler, sender, client);
    });
    public static final Event<Disconnect> DISCONNECT = new Event<>(listeners -> (handler, client) -> {
        for (Disconnect listener : listeners) listener.onPlayDisconnect(handler, client);
    });

    private ClientPlayConnectionEvents() {}

    public interface Join {
        void onPlayReady(ClientPlayNetworkHandler handler, PacketSender sender, class_310 client);
    }

    public interface Disconnect {
        void onPlayDisconnect(ClientPlayNetworkHandler handler, class_310 client);
    }
}
