/*
 * A single static table, five rows of short colour values, one row per colour slot.
 */
package com.lanrotia;

/**
 * The second colour table of player looks: for each of the five colour slots, the colours a
 * colour index selects. Set at start-up; empty tables change nothing.
 */
public class ArchiveIndex {

    static short[][] kitColors = {new short[0], new short[0], new short[0], new short[0], new short[0]};
}
