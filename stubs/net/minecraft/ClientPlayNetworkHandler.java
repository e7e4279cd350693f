/* Stand-in for Minecraft's ClientPlayNetworkHandler, reached by the mod only as a connection-event argument. */
package net.minecraft;

public class ClientPlayNetworkHandler {
}
