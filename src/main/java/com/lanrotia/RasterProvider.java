/*
 * Abstract frame buffer whose pixels are filled through Rasterizer once activate has bound them,
 * and which subclasses present through the abstract draw methods. Size fields stay encoded and are
 * decoded only where they are used.
 */
package com.lanrotia;

/**
 * A frame buffer of 0xRRGGBB pixels that can be shown on screen. Subclasses decide how the pixels
 * reach the display; the draw methods put the whole frame or a part of it there.
 */
public abstract class RasterProvider {

	/**
	 * Rows of the decoded width follow one another, so the decoded width serves as the stride when
	 * Rasterizer writes into this array.
	 */
	public int[] pixels;

	// Encoded width in pixels, also the row stride
	public int width;

	// Encoded height in pixels
	public int height;

	protected RasterProvider() {
	}

	/**
	 * Makes this buffer the Rasterizer target, clipped to the whole buffer.
	 */
	public final void activate(int dummy) {
		// The fields are multiplied back to their real size first; binding the raw values would
		// give Rasterizer a wrong width and clip.
		Rasterizer.bind(this.pixels, -1571207673 * this.width, -1585092145 * this.height);
	}

	/**
	 * Shows the whole frame with its top left corner at x, y.
	 */
	public abstract void drawAtPoint(int x, int y, int dummy);

	public abstract void drawAtOffset(int x, int y);

	public abstract void drawAtOffsetX(int x, int y);

	public abstract void drawAtOffsetY(int x, int y);

	/**
	 * Shows the part of the frame inside the rectangle, at the same screen position.
	 */
	public abstract void drawClippedRegion(int x, int y, int width, int height);

	public abstract void drawClippedArea(int x, int y, int width, int height);

	public abstract void drawClippedAreaQ(int x, int y, int width, int height);

	public abstract void drawClippedAreaR(int x, int y, int width, int height);

	public abstract void drawClippedAreaJ(int x, int y, int width, int height);

	public abstract void drawClippedWithFlag(int x, int y, int width, int height, int dummy);
}
