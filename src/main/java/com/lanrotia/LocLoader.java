/*
 * Precomputes a coverage mask for every partial overlay shape and rotation at one tile size. The
 * mask is then scaled to any drawn size while painting into Rasterizer's pixel array. init must
 * run before drawShapedTile, which indexes masks directly. load is an item-definition lookup
 * unrelated to tiles, reading through ItemType's cache and archive.
 */
package com.lanrotia;

/**
 * Paints shaped map tiles for one zoom level: a tile whose overlay covers only part of it (a
 * triangle, a half, a corner) is drawn in the overlay colour where its shape mask is set and in the
 * underlay colour elsewhere. MapRegion keeps one per tile size.
 */
public class LocLoader {

	// Tile size in pixels
	final int level;

	// Mask per shape and rotation: level * level entries, true where the overlay covers the pixel
	boolean[][][] masks;

	public LocLoader(int level) {
		this.level = level;
	}

	/**
	 * Builds the masks of shapes 1 to 12 in the four rotations. Shape 0 covers the whole tile and
	 * is filled by the caller.
	 */
	public void init(int dummy) {
		// Index 0 stays null, so shape 0, like any shape above 12, cannot be passed to
		// drawShapedTile.
		this.masks = new boolean[13][4][];
		for (int shape = 1; shape < 13; shape++) {
			for (int rotation = 0; rotation < 4; rotation++) {
				// One flag per pixel, row by row: index px + py * level.
				boolean[] mask = new boolean[this.level * this.level];
				for (int py = 0; py < this.level; py++) {
					for (int px = 0; px < this.level; px++) {
						// Pixel centre in 0..1, turned by the rotation in quarter turns clockwise
						float u = (px + 0.5F) / this.level;
						float v = (py + 0.5F) / this.level;
						// Each quarter turn maps (u, v) to (1 - v, u). In a 2-pixel tile, the
						// top-left centre (0.25, 0.25) becomes (0.75, 0.25), the top-right.
						for (int turn = 0; turn < rotation; turn++) {
							float turned = u;
							u = 1.0F - v;
							v = turned;
						}
						mask[px + py * this.level] = covers(shape, u, v);
					}
				}
				this.masks[shape][rotation] = mask;
			}
		}
	}

	/**
	 * The overlay part of each shape, in tile coordinates u (right) and v (down) from 0 to 1.
	 */
	static boolean covers(int shape, float u, float v) {
		switch (shape) {
			case 1:
				// Half, cut along the diagonal
				return v >= u;
			// Shapes 2 and 3 split the tile along u + v = 0.5 and together cover each pixel
			// exactly once, as do 5 and 6, 8 and 9, 11 and 12, and 1 and 10.
			case 2:
				// Small corner triangle
				return u + v < 0.5F;
			case 3:
				// All but a small corner
				return u + v >= 0.5F;
			case 4:
				// Half, cut straight
				return u < 0.5F;
			case 5:
				// Quarter
				return u < 0.5F && v < 0.5F;
			case 6:
				// All but a quarter
				return u < 0.5F || v < 0.5F;
			case 7:
				// Large corner triangle
				return u + v < 1.5F;
			case 8:
				// Narrow strip along one side
				return u < 0.25F;
			case 9:
				// All but a narrow strip
				return u >= 0.25F;
			case 10:
				// Half of the tile cut along the diagonal, other side
				return v < u;
			case 11:
				// Centre diamond
				return Math.abs(u - 0.5F) + Math.abs(v - 0.5F) < 0.5F;
			default:
				// All but the centre diamond
				return Math.abs(u - 0.5F) + Math.abs(v - 0.5F) >= 0.5F;
		}
	}

	/**
	 * Draws a width by height tile at x, y into the Rasterizer target, clipped. An underlay colour
	 * of 0 leaves the uncovered pixels as they are.
	 */
	public void drawShapedTile(int x, int y, int underlayColor, int overlayColor, int width, int height, int shape,
			int rotation, byte dummy) {
		// rotation & 3 folds any rotation into 0..3; 5 draws as 1.
		boolean[] mask = this.masks[shape][rotation & 3];
		for (int py = 0; py < height; py++) {
			int screenY = y + py;
			// Clipped rows are skipped whole, before any mask lookup.
			if (screenY < Rasterizer.clipMinY || screenY >= Rasterizer.clipMaxY) {
				continue;
			}
			// Scales the drawn row to a mask row. With level 4, height 8 and py 5, this gives 5 *
			// 4 / 8 = 2, a row offset of 2 * 4 = 8.
			int maskRow = py * this.level / height * this.level;
			for (int px = 0; px < width; px++) {
				int screenX = x + px;
				if (screenX < Rasterizer.clipMinX || screenX >= Rasterizer.clipMaxX) {
					continue;
				}
				// Columns scale the same way; when width and height equal level, mask and pixels
				// match one to one.
				if (mask[maskRow + px * this.level / width]) {
					Rasterizer.pixels[screenX + screenY * Rasterizer.width] = overlayColor;
				} else if (underlayColor != 0) {
					Rasterizer.pixels[screenX + screenY * Rasterizer.width] = underlayColor;
				}
			}
		}
	}

	/**
	 * The item definition with the given id, from the cache or else decoded from the config
	 * archive. An id without a file still gives a definition holding the defaults.
	 */
	public static ItemType load(int id, int dummy) {
		// A cached definition is returned as it is, even one built from no data.
		ItemType definition = (ItemType) ItemType.cache.get(id);
		if (definition != null) {
			return definition;
		}
		byte[] data = ItemType.archive.getFileDataNoKeys(ItemType.GROUP, id, 0);
		definition = new ItemType();
		definition.id = id;
		// Missing data still gives a default definition, which is cached, so later calls skip the
		// archive.
		if (data != null) {
			definition.decode(new PacketBuffer2(data));
		}
		ItemType.cache.put(definition, id);
		return definition;
	}
}
