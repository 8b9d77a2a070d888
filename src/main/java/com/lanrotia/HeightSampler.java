/*
 * Mixes the coordinates with multiplies, xors and shifts, so the same tile always yields the same
 * value, and no state is kept between calls.
 */
package com.lanrotia;

/**
 * Raw terrain noise for tiles that have no height of their own (LocShape.smoothHeight smooths it).
 */
public class HeightSampler {

    /**
     * A value in 0..255 that depends only on x and y.
     */
    static int sample(int x, int y, byte guard) {
        int hash = x * 0x27d4eb2d ^ y * 0x165667b1;
        hash ^= hash >>> 15;
        hash *= 0x85ebca6b;
        hash ^= hash >>> 13;
        return hash & 255;
    }
}
