/*
 * Players are made through pool.acquire, and reset, grow and setStream then prepare them. The
 * sound thread then calls tick repeatedly. Each call asks available for the due sample count,
 * mixes the stream into buffers in blocks of 256 and hands each block to write. written and
 * startTime are the timing state that available and tick share. Subclasses override acquire,
 * reset, grow and write, and inherit the pacing.
 */
package com.lanrotia;

/**
 * A sound output player: it holds the mix buffer (256 frames of one or two channels) and the size
 * of its output buffer. This base class is the silent player that TransformState.createBuffer
 * falls back on when an output cannot be opened; it takes the mixed samples and drops them.
 * createBuffer gets players from pool (MusicPlayer.init sets it: LinePlayer on a sound line, the
 * SoundSink stand-in without one).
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
     * Called about every 10 ms by the sound thread: mixes the stream's samples that are due, 256
     * at a time, and passes them on to write.
     */
    synchronized void tick() {
        // available is read once per tick and then counted down locally, so one tick mixes every
        // whole block that is due, and a remainder under 256 waits for a later tick.
        for (int due = this.available(); due >= 256; due -= 256) {
            // The mix buffer is cleared first because mix is handed the array to fill, and a null
            // stream then leaves the block silent rather than repeating the last block.
            java.util.Arrays.fill(this.buffers, 0);
            if (this.stream != null) {
                this.stream.mix(this.buffers, 0, 256);
            }

            this.write(this.buffers, 256);
            this.written += 256;
        }
    }

    // The stream this player plays; null plays silence.
    SoundStream stream;
    // Samples passed on since the player started, and when it started (System.nanoTime).
    long written;
    long startTime;

    /**
     * Sets the stream that the player pulls its samples from.
     */
    synchronized void setStream(SoundStream stream) {
        this.stream = stream;
    }

    /**
     * How many samples are due: those that the output rate has reached since the first call and
     * that were not passed on yet. A player that falls behind by more than a second skips ahead.
     */
    int available() {
        long now = System.nanoTime();
        if (this.startTime == 0L) {
            this.startTime = now;
        }

        int rate = 968480199 * Constants.SAMPLE_RATE;
        // The due count is the samples the output rate has reached since the start minus those
        // already passed on. Example: at rate R, 0.5 s after the start with nothing written, R/2
        // samples are due.
        long due = (now - this.startTime) * rate / 1000000000L - this.written;
        // After a stall of more than a second (1.5 s elapsed gives 1.5R due), written is moved
        // forward so that only one block of 256 is still due; the missed audio is skipped instead
        // of mixed in a burst.
        if (due > rate) {
            this.written += due - 256;
            due = 256;
        }

        return (int) due;
    }

    /**
     * Passes on count mixed samples (16-bit levels, larger values clip). The silent player drops
     * them.
     */
    void write(int[] samples, int count) {
    }
}
