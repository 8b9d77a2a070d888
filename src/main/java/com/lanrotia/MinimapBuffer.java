/*
 * Copies each tile's blended colour from the grid into a flat array once, so getColor is a plain
 * lookup.
 */
package com.lanrotia;

/**
 * The blended ground colour of every tile of one 64 by 64 map square, built from a blend grid.
 */
public class MinimapBuffer {

	int width;

	int[] colors;

	public MinimapBuffer() {
	}

	public void build(ErrorWrapper grid, byte dummy) {
		this.width = grid.width;
		this.colors = new int[grid.width * grid.height];
		for (int x = 0; x < grid.width; x++) {
			for (int y = 0; y < grid.height; y++) {
				// Row-major layout: tile (x, y) is at x + y * width.
				this.colors[x + y * grid.width] = grid.blendedColor(x, y);
			}
		}
	}

	public int getColor(int x, int y, byte dummy) {
		return this.colors[x + y * this.width];
	}
}
