/*
 * Static tables that each decode overwrites, so they hold only the latest group. Read them before
 * decoding the next one.
 */
package com.lanrotia;

/**
 * Tables of the last indexed-sprite group decoded by ObjectDefinition2.decodeModelLists: frame
 * size, per-image x offsets, heights and pixels, and the shared palette.
 */
public class ModelTable {

    // Number of images, stored multiplied: read it as count * -1936895871.
    public static int count;

    // Frame size, stored multiplied: read as maxWidth * 130685959 and maxHeight * 1148468711.
    public static int maxWidth;

    public static int maxHeight;

    // X offset of each image in the frame.
    public static int[] typeIds;

    /**
     * The height of each image in pixels.
     */
    public static int[] heights;

    // Palette indices of each image, row by row.
    public static byte[][] pixelData;

    /**
     * The bytes of pixelData index into this palette.
     */
    public static int[] paletteColors;
}
