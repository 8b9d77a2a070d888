/*
 * Holds fixed 2048-slot arrays indexed by player index, filled while decoding player updates and
 * read on later ones; activeCount and count, stored multiplied, go with activeIndices and indices.
 */
package com.lanrotia;

/**
 * Per-player state kept by index (0 to 2047) across player updates.
 */
public class SceneArrays {

    // Indices of the players whose update carries a mask block, in update order.
    static int[] activeIndices = new int[2048];
    // stored scaled; the real count is -325787373 * activeCount
    static int activeCount;
    // Last position of a player that left the view: plane << 28, x >> 13 << 14, y >> 13.
    static int[] packedLocations = new int[2048];
    // Last facing of a player that left the view.
    static int[] facing = new int[2048];
    // Last face target (ActorEntity.hitValue) of a player that left the view; -1, none, for an
    // index never stored.
    static int[] storedValues = new int[2048];
    static {
        // Runs once at class load, so an index with no stored face target reads -1.
        java.util.Arrays.fill(storedValues, -1);
    }
    // Move type of each player's steps; 1 is a walk.
    static byte[] moveTypes = new byte[2048];
    // The last appearance block of each player.
    static PacketBuffer2[] bufferArray = new PacketBuffer2[2048];
    // The players in view. stored scaled; the real count is 269820015 * count
    static int count;
    /**
     * Player indices of the players in view, matching count.
     */
    static int[] indices = new int[2048];
    // Scratch buffer for chat text.
    static PacketBuffer2 textBuffer = new PacketBuffer2(new byte[5000]);
}
