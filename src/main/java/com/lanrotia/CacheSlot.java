package com.lanrotia;

/**
 * A sound output player: it holds the mix buffer (256 frames of one or two channels) and the size
 * of its output buffer. This base class is the silent player used where the machine has no sound
 * line; it takes the mixed samples and drops them. TransformState.createBuffer gets players from
 * pool.
 */
public class CacheSlot {

    // Makes the players for this machine's sound output.
    static CacheSlot pool = new CacheSlot();
    // Two channels (stereo) instead of one.
    static boolean dualChannel;

    // The mix buffer, 256 frames.
    int[] buffers;
    // Samples asked for by the caller. stored scaled; the real count is 691415687 * capacity
    int capacity;
    // Size of the output buffer in samples. stored scaled; the real size is 398687133 * size
    int size;

    CacheSlot() {
    }

    /**
     * A new player of the same kind as this one.
     */
    CacheSlot acquire(int guard) {
        return new CacheSlot();
    }

    /**
     * Opens the output. The silent player has nothing to open.
     */
    void reset(int guard) {
    }

    /**
     * Sets the size of the output buffer in samples. The silent player keeps no buffer.
     */
    void grow(int size, int guard) {
    }

    /**
     * Called about every 10 ms by the sound thread to pass on the next samples. The silent player
     * drops them.
     */
    void tick() {
    }
}
