/*
 * Holds the five model colours, one per slot, that kitColors replaces.
 */
package com.lanrotia;

/**
 * The model colours that ArchiveIndex.kitColors replaces, one per colour slot.
 */
public class SceneTile {

    static short[] colorTargets = new short[5];
}
