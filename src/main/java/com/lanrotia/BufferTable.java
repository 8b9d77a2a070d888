/*
 * Holds the extra pools as blocks[pool][slot], plus a setter that stores the music volume,
 * multiplied, in ClientApi.limit.
 */
package com.lanrotia;

/**
 * Extra byte-array pools of BufferPool: one stack of free arrays per configured block size.
 */
public class BufferTable {

    public static byte[][][] blocks;

    /**
     * Changes the volume of the music track that is playing or queued.
     */
    public static void setMusicVolume(int volume, int guard) {
        ClientApi.limit = volume * -2133429575;
    }
}
