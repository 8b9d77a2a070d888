/*
 * Copies palette-indexed pixels into Rasterizer.pixels, either one to one or stretched, and clips
 * every write to the Rasterizer clip rectangle, whose max edges are exclusive. Both paths skip
 * index 0 and look every other index up in palette, so palette must cover every index the pixels
 * use.
 */
package com.lanrotia;

/**
 * A palette sprite: a subWidth by subHeight image of palette indexes placed at offsetX, offsetY in
 * a width by height frame. Index 0 is transparent.
 */
public class Sprite {

	// Frame size
	public int width;

	public int height;

	// Image position and size inside the frame
	public int offsetX;

	public int offsetY;

	public int subWidth;

	public int subHeight;

	public int[] palette;

	public byte[] pixels;

	public Sprite() {
	}

	/**
	 * Draws the frame with its top left corner at x, y.
	 */
	public void draw(int x, int y) {
		x += this.offsetX;
		y += this.offsetY;
		int startX = Math.max(x, Rasterizer.clipMinX);
		int endX = Math.min(x + this.subWidth, Rasterizer.clipMaxX);
		int startY = Math.max(y, Rasterizer.clipMinY);
		int endY = Math.min(y + this.subHeight, Rasterizer.clipMaxY);
		for (int screenY = startY; screenY < endY; screenY++) {
			// Start of the row within pixels: if x is -3 and clipMinX is 0, startX is 0 and
			// reading begins at column 3 of the image row, so the clipped columns are skipped.
			int source = (screenY - y) * this.subWidth + (startX - x);
			int dest = screenY * Rasterizer.width + startX;
			for (int screenX = startX; screenX < endX; screenX++, source++, dest++) {
				int index = this.pixels[source] & 0xff;
				if (index != 0) {
					Rasterizer.pixels[dest] = this.palette[index];
				}
			}
		}
	}

	/**
	 * Same as draw.
	 */
	public void drawAt(int x, int y) {
		this.draw(x, y);
	}

	/**
	 * Draws the frame stretched to a width by height box at x, y.
	 */
	public void drawScaled(int x, int y, int width, int height) {
		// Also protects the frame-to-box scaling below, which divides by width and height.
		if (width <= 0 || height <= 0) {
			return;
		}
		int startX = Math.max(x, Rasterizer.clipMinX);
		int endX = Math.min(x + width, Rasterizer.clipMaxX);
		int startY = Math.max(y, Rasterizer.clipMinY);
		int endY = Math.min(y + height, Rasterizer.clipMaxY);
		for (int screenY = startY; screenY < endY; screenY++) {
			// Maps the screen row back to a frame row, then into the image: with a 32 high frame
			// in a 64 high box, screen row 10 below y is frame row 5, less offsetY.
			int frameY = (screenY - y) * this.height / height - this.offsetY;
			if (frameY < 0 || frameY >= this.subHeight) {
				continue;
			}
			for (int screenX = startX; screenX < endX; screenX++) {
				// The same mapping per column; frame columns outside the image are skipped, not
				// clamped.
				int frameX = (screenX - x) * this.width / width - this.offsetX;
				if (frameX < 0 || frameX >= this.subWidth) {
					continue;
				}
				int index = this.pixels[frameX + frameY * this.subWidth] & 0xff;
				if (index != 0) {
					Rasterizer.pixels[screenX + screenY * Rasterizer.width] = this.palette[index];
				}
			}
		}
	}
}
