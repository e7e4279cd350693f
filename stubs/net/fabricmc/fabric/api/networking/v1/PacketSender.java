/* Stand-in for Fabric API's PacketSender; the mod sends no packets. */
package net.fabricmc.fabric.api.networking.v1;

public class PacketSender {
}
