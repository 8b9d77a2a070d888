package com.lanrotia;

/**
 * Reader of the NPC update masks (the per-NPC update blocks that follow an NPC update).
 */
public class ActorMasks {

	/**
	 * Reads the mask data of the NPCs listed in client.maskIndices.
	 */
	public static void read(BitBuffer buffer, int dummy) {
		throw new UnsupportedOperationException("waits for the NPC update protocol (J11)");
	}
}
