/*
 * Accumulates four colour sums and a count per cell of a flat grid, one tile at a time. It then
 * turns a cell's sums into an RGB colour. Cells are indexed as x + y * width.
 */
package com.lanrotia;

/**
 * A grid that blends the underlay colours of map tiles. Each tile adds its colour to every cell
 * within a radius around it; MinimapBuffer.build then averages each cell. Hue is summed weighted by
 * chroma, saturation and lightness plainly.
 */
public class ErrorWrapper {

	final int width;

	final int height;

	final int[] hueSums;

	final int[] chromaSums;

	final int[] saturationSums;

	final int[] lightnessSums;

	final int[] counts;

	public ErrorWrapper(int width, int height) {
		this.width = width;
		this.height = height;
		// Five parallel arrays of width * height, all indexed the same way.
		this.hueSums = new int[width * height];
		this.chromaSums = new int[width * height];
		this.saturationSums = new int[width * height];
		this.lightnessSums = new int[width * height];
		this.counts = new int[width * height];
	}

	/**
	 * Adds the underlay's colour to the cells within radius of x, y (a square), where they lie in
	 * the grid.
	 */
	public void set(int x, int y, int radius, OverlayDefinition underlay, byte dummy) {
		// Each value is decoded from its underlay field with that field's own multiplier before it
		// is added.
		int hue = 1664436141 * underlay.hsl;
		int chroma = 743291309 * underlay.lightness;
		int saturation = -1666135093 * underlay.hue;
		int lightness = -227046357 * underlay.saturation;
		for (int cellX = x - radius; cellX <= x + radius; cellX++) {
			// Parts of the square that fall off the grid are skipped. E.g. radius 1 at (0, 0) on a
			// 4 by 4 grid reaches only four cells.
			if (cellX < 0 || cellX >= this.width) {
				continue;
			}
			for (int cellY = y - radius; cellY <= y + radius; cellY++) {
				if (cellY < 0 || cellY >= this.height) {
					continue;
				}
				int cell = cellX + cellY * this.width;
				this.hueSums[cell] += hue;
				this.chromaSums[cell] += chroma;
				this.saturationSums[cell] += saturation;
				this.lightnessSums[cell] += lightness;
				// The count lets blendedColor turn the saturation and lightness sums into means.
				this.counts[cell]++;
			}
		}
	}

	/**
	 * The blended 0xRRGGBB colour of a cell, or 0 when no tile reached it.
	 */
	int blendedColor(int x, int y) {
		int cell = x + y * this.width;
		int count = this.counts[cell];
		if (count == 0) {
			// An untouched cell gives 0, the same value as black.
			return 0;
		}
		// The hue is the hue sum times 256 over the chroma sum. A chroma sum of 0 gives hue 0, and
		// & 0xff keeps the result in 0..255.
		int hue = this.chromaSums[cell] == 0 ? 0 : this.hueSums[cell] * 256 / this.chromaSums[cell];
		// Plain means; e.g. sums of 300 over 2 tiles give 150, which is passed on as 150 / 256.
		int saturation = this.saturationSums[cell] / count;
		int lightness = this.lightnessSums[cell] / count;
		return ColorConverter.hslToRgb((hue & 0xff) / 256.0D, saturation / 256.0D, lightness / 256.0D);
	}
}
