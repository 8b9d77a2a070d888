/*
 * Holds one world-map label's text, its font size and the size of its box.
 */
package com.lanrotia;

/**
 * The name label of a world-map element: its text, the size of its text box in pixels and the
 * font size it is drawn with.
 */
public class MapLabel {

	public final String text;

	// Encoded box width
	public int width;

	// Encoded box height
	public int height;

	public final Slot size;

	public MapLabel(String text, int width, int height, Slot size) {
		this.text = text;
		// Width and height are stored multiplied by constants, and readers must undo that.
		this.width = width * 1087263909;
		this.height = height * 75295075;
		this.size = size;
	}
}
