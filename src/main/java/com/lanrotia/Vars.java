package com.lanrotia;

/**
 * The scene's base x in absolute tiles.
 */
public class Vars {

    // stored scaled; the real x is 1602829299 * baseTileX
    static int baseTileX;
}
