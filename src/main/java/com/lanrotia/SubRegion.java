/*
 * Describes one copied chunk. The constructor stores where the chunk sits in its square and where
 * it was copied from, and it sizes the per-plane tile arrays; the getters and contains let callers
 * read that placement back. Several inherited fields are stored multiplied and read back through
 * their own multipliers, as getRegionX and the plane count below show.
 */
package com.lanrotia;

/**
 * An 8 by 8 tile chunk of a map square whose tiles are copied from a chunk of another square of
 * the game world. The tile arrays span the whole square, but only this chunk's tiles are filled.
 * chunkX and chunkY (from RegionBase) hold the map square the chunk belongs to.
 */
public class SubRegion extends RegionBase {

	// Chunk within the map square, 0 to 7
	final int squareChunkX;

	final int squareChunkY;

	// Chunk within the source square of the game world, 0 to 7
	final int sourceChunkX;

	final int sourceChunkY;

	/**
	 * The tile arrays start empty; readTile fills the chunk's tiles.
	 */
	public SubRegion(int regionX, int regionY, int chunkX, int chunkY, int originPlane, int planeCount,
			int originX, int originY, int sourceChunkX, int sourceChunkY) {
		this.chunkX = regionX * 259747405;
		this.chunkY = regionY * 708997401;
		this.squareChunkX = chunkX;
		this.squareChunkY = chunkY;
		this.originPlane = originPlane * 1650734861;
		// At most 4 planes are kept, however many are given.
		this.planeCount = Math.min(planeCount, 4) * 713854629;
		this.originX = originX * -2024075317;
		this.originY = originY * 1961078729;
		this.sourceChunkX = sourceChunkX;
		this.sourceChunkY = sourceChunkY;
		// The plane count, read back from its stored form, sizes the arrays below.
		int planes = 77637933 * this.planeCount;
		// Underlays get a single plane, while the other arrays get one per plane.
		underlays = new short[1][64][64];
		overlays = new short[planes][64][64];
		shapes = new byte[planes][64][64];
		rotations = new byte[planes][64][64];
		objects = new ModelSize[planes][64][64][];
	}

	public int getRegionX(int dummy) {
		return 2030795397 * this.chunkX;
	}

	public int getRegionY(int dummy) {
		return 1667783465 * this.chunkY;
	}

	public int getChunkX(int dummy) {
		return this.squareChunkX;
	}

	public int getChunkY(byte dummy) {
		return this.squareChunkY;
	}

	public int getSourceChunkX(int dummy) {
		return this.sourceChunkX;
	}

	public int getSourceChunkY(int dummy) {
		return this.sourceChunkY;
	}

	/**
	 * True when the local tile x, y of the map square lies in this chunk.
	 */
	public boolean contains(int x, int y, byte dummy) {
		// Shifting by 3 gives the chunk: x 21 is in chunk 2, which covers tiles 16 to 23.
		return x >> 3 == this.squareChunkX && y >> 3 == this.squareChunkY;
	}
}
