/*
 * Static holders with no logic; other code fills the palette and empties the collections.
 */
package com.lanrotia;

/**
 * The heat-map palette, and lists that the logout reset empties.
 */
public class ColorTable {

	// 2000 colours from dark blue through yellow to red, filled by PaletteBuilder.buildPalette
	public static int[] palette;

	public static LinkedQueue entries = new LinkedQueue();

	/**
	 * Cache sized for 64 entries.
	 */
	public static LruCache cache = new LruCache(64);

	public static LinkedQueue queue = new LinkedQueue();

	public static int count;
}
