/*
 * Extracts the three-bit drag depth from a component's packed event flags.
 */
package com.lanrotia;

/**
 * Reads fields out of a component's event flags.
 */
public class Interfaces {

    /**
     * The drag depth: how many parents up a drag moves (bits 17 to 19).
     */
    static int unpackLevel(int flags, int guard) {
        // Shift, then mask: flags of 0xE0000 give 7, the largest depth.
        return flags >> 17 & 7;
    }
}
