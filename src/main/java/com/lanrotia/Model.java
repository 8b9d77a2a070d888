/*
 * Every plain draw goes through blend to drawAlphaRect. That method clips to the Rasterizer clip
 * box, takes the nearest source pixel and mixes by opacity. drawScaled and drawSprite instead walk
 * the screen pixels and map each one back into the sprite through the inverse rotation. All draws
 * write into Rasterizer.pixels with Rasterizer.width as the row stride, so the pixels go to
 * whatever target is bound when they run.
 */
package com.lanrotia;

/**
 * A full-colour sprite: width * height pixels of 0xRRGGBB, where 0 is transparent. It can draw
 * itself into the Rasterizer target plainly, blended, stretched or rotated, or become the target.
 */
public class Model extends BaseDefinition {

	public int width;

	public int height;

	public int[] pixels;

	// Horizontal draw offset of the image inside its frame
	public int offsetX;

	public Model(int[] pixels, int width, int height) {
		this.pixels = pixels;
		this.width = width;
		this.height = height;
	}

	public Model(int width, int height) {
		// A new sprite's pixels are all 0, so it starts fully transparent.
		this(new int[width * height], width, height);
	}

	/**
	 * Makes this sprite the Rasterizer target, for drawing into it.
	 */
	public void setAsTarget() {
		Rasterizer.bind(this.pixels, this.width, this.height);
	}

	/**
	 * Draws at x, y; transparent pixels are skipped.
	 */
	public void draw(int x, int y) {
		this.blend(x, y, 256);
	}

	public void drawTransparent(int x, int y) {
		this.blend(x, y, 256);
	}

	/**
	 * Draws with an opacity from 0 (invisible) to 256 (opaque).
	 */
	public void drawTransparent(int x, int y, int alpha) {
		this.blend(x, y, alpha);
	}

	public void drawAt(int x, int y) {
		this.blend(x, y, 256);
	}

	void blend(int x, int y, int alpha) {
		this.drawAlphaRect(x, y, this.width, this.height, alpha);
	}

	/**
	 * Draws stretched to a width by height box at x, y.
	 */
	public void draw(int x, int y, int width, int height) {
		this.drawAlphaRect(x, y, width, height, 256);
	}

	/**
	 * Draws stretched to a width by height box at x, y with an opacity from 0 to 256.
	 */
	public void drawAlphaRect(int x, int y, int width, int height, int alpha) {
		if (width <= 0 || height <= 0) {
			return;
		}
		int inverse = 256 - alpha;
		// Clip maximums are exclusive: columns startX to endX - 1 are drawn.
		int startX = Math.max(x, Rasterizer.clipMinX);
		int endX = Math.min(x + width, Rasterizer.clipMaxX);
		int startY = Math.max(y, Rasterizer.clipMinY);
		int endY = Math.min(y + height, Rasterizer.clipMaxY);
		for (int screenY = startY; screenY < endY; screenY++) {
			// Source pixels are picked by scaling the offset. A 10-wide sprite stretched to 20
			// takes source column 2 for screen offset 5, since 5 * 10 / 20 = 2.
			int row = (screenY - y) * this.height / height * this.width;
			for (int screenX = startX; screenX < endX; screenX++) {
				int color = this.pixels[row + (screenX - x) * this.width / width];
				if (color == 0) {
					continue;
				}
				int dest = screenY * Rasterizer.width + screenX;
				if (alpha >= 256) {
					Rasterizer.pixels[dest] = color;
				} else {
					int background = Rasterizer.pixels[dest];
					// Red and blue are mixed in one multiply and green in another. The masks keep
					// each channel's high byte, and >>> 8 brings it back down. Example: 0xff0000
					// at alpha 128 over 0 gives 0x7f0000.
					Rasterizer.pixels[dest] = ((color & 0xff00ff) * alpha + (background & 0xff00ff) * inverse & 0xff00ff00)
							+ ((color & 0xff00) * alpha + (background & 0xff00) * inverse & 0xff0000) >>> 8;
				}
			}
		}
	}

	/**
	 * Draws rotated by angle (2048 steps a turn) and scaled by zoom (4096 = unscaled), centred on
	 * centreX, centreY.
	 */
	public void drawScaled(int centreX, int centreY, int angle, int zoom) {
		if (zoom <= 0) {
			return;
		}
		int sin = TrigTable.sinTable[angle & 0x7ff];
		int cos = TrigTable.cosTable[angle & 0x7ff];
		// Half diagonal of the scaled sprite bounds every rotated pixel
		int reach = (int) Math.ceil(Math.sqrt((double) (this.width * this.width + this.height * this.height)) * zoom / 8192.0D) + 1;
		for (int dy = -reach; dy <= reach; dy++) {
			int screenY = centreY + dy;
			if (screenY < Rasterizer.clipMinY || screenY >= Rasterizer.clipMaxY) {
				continue;
			}
			for (int dx = -reach; dx <= reach; dx++) {
				int screenX = centreX + dx;
				if (screenX < Rasterizer.clipMinX || screenX >= Rasterizer.clipMaxX) {
					continue;
				}
				// Back to sprite coordinates: undo the rotation, then the zoom
				long rotatedX = (long) dx * cos + (long) dy * sin;
				long rotatedY = (long) dy * cos - (long) dx * sin;
				// Dividing by zoom << 16 removes the table's 16-bit fixed point and applies the
				// zoom. At angle 0 and zoom 8192, a screen offset of 10 maps to source offset 5.
				int sourceX = (int) ((rotatedX << 12) / ((long) zoom << 16)) + this.width / 2;
				int sourceY = (int) ((rotatedY << 12) / ((long) zoom << 16)) + this.height / 2;
				if (sourceX < 0 || sourceX >= this.width || sourceY < 0 || sourceY >= this.height) {
					continue;
				}
				int color = this.pixels[sourceX + sourceY * this.width];
				if (color != 0) {
					Rasterizer.pixels[screenX + screenY * Rasterizer.width] = color;
				}
			}
		}
	}

	/**
	 * Fills a width by height box at x, y with the sprite rotated by angle about the sprite point
	 * anchorX, anchorY, which lands in the box centre; zoom 256 is unscaled. Only the pixels of each
	 * row's span are drawn: row r covers rowStarts[r] to rowStarts[r] + rowWidths[r] - 1.
	 */
	public void drawSprite(int x, int y, int width, int height, int anchorX, int anchorY, int angle, int zoom,
			int[] rowStarts, int[] rowWidths) {
		int sin = TrigTable.sinTable[angle & 0x7ff];
		int cos = TrigTable.cosTable[angle & 0x7ff];
		// Row and column offsets are taken from the box centre, so the anchor lands at x + width /
		// 2, y + height / 2.
		for (int row = 0; row < height; row++) {
			int screenY = y + row;
			if (screenY < Rasterizer.clipMinY || screenY >= Rasterizer.clipMaxY) {
				continue;
			}
			int dy = row - height / 2;
			int start = rowStarts[row];
			for (int column = start; column < start + rowWidths[row]; column++) {
				int screenX = x + column;
				if (screenX < Rasterizer.clipMinX || screenX >= Rasterizer.clipMaxX) {
					continue;
				}
				int dx = column - width / 2;
				long rotatedX = (long) dx * cos + (long) dy * sin;
				long rotatedY = (long) dy * cos - (long) dx * sin;
				// Here the shift is 8, so zoom 256 is unscaled and zoom 512 doubles the size.
				int sourceX = anchorX + (int) ((rotatedX << 8) / ((long) zoom << 16));
				int sourceY = anchorY + (int) ((rotatedY << 8) / ((long) zoom << 16));
				int color = 0;
				if (sourceX >= 0 && sourceX < this.width && sourceY >= 0 && sourceY < this.height) {
					color = this.pixels[sourceX + sourceY * this.width];
				}
				// Unlike the other draws, zero pixels and pixels outside the sprite are written
				// too, so every pixel of each row span is overwritten.
				Rasterizer.pixels[screenX + screenY * Rasterizer.width] = color;
			}
		}
	}
}
