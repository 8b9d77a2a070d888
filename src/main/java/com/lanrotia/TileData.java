/*
 * Shared static tables indexed by plane, then x, then y, plus rotation tables indexed 0 to 3, so
 * one rotation picks matching entries from each table.
 */
package com.lanrotia;

/**
 * The scene's terrain by plane and tile, and the per-rotation tables used to place walls and
 * wall decorations. Rotation 0 faces west, 1 north, 2 east and 3 south.
 */
public class TileData {

    // Corner heights by plane, x and y (one more than the tile count on each axis).
    static int[][][] heights = new int[4][105][105];
    // Tile setting bits by plane, x and y.
    static byte[][][] settings = new byte[4][104][104];
    // The side of the tile a straight wall stands on (west, north, east, south).
    static final int[] offsetX = {1, 2, 4, 8};
    // The corner of the tile a corner piece stands in (north-west, north-east, south-east,
    // south-west).
    static final int[] offsetY = {16, 32, 64, 128};
    // Direction from the tile centre to the wall a decoration hangs on.
    static final int[] decorationOffsetX = {-1, 0, 1, 0};
    /**
     * y grows to the north: rotation 2 (east) gives the direction 1, 0 and, below, the south-east
     * corner 1, -1, matching offsetY[2].
     */
    static final int[] decorationOffsetY = {0, 1, 0, -1};
    // Direction from the tile centre to the corner of a diagonal decoration.
    static final int[] insetX = {-1, 1, 1, -1};
    static final int[] insetY = {1, 1, -1, -1};
}
