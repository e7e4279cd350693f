/*
 * Packet registration hook that registers nothing and only writes a debug log line.
 */
package net.evnoza.network;

import net.evnoza.EvnoZaMod;

public class EvnoZaNetwork {
    public static void registerPackets() {
        EvnoZaMod.LOGGER.debug("Echo Gates network — no custom packets required.");
    }
}
