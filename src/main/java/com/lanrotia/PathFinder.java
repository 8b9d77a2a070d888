/*
 * Finds walking routes on a 128 by 128 tile window centred on the mover, using breadth-first
 * search over the collision flags held in a PathFinderContext. Each search marks tiles in the
 * shared static visited and distance arrays and feeds a ring queue of tile coordinates. It stops
 * at the first dequeued tile for which Entity2.canPlace answers true, and leaves that tile, or the
 * last one dequeued, in destX and destY. findRoute clears the arrays, picks a search by footprint
 * size, may fall back to the nearest reached tile around a target rectangle, and then follows the
 * direction marks back to the start to write turning points. All of this state is static, so one
 * search's marks hold only until the next search clears them; a separate routine walks the
 * client's pending entries and refreshes their target positions.
 */
package com.lanrotia;

public class PathFinder {
	/**
	 * Side length of the square search window. Tiles are indexed by their position relative to the
	 * start, and the start sits at cell 64,64.
	 */
	static final int size = 128;
	// direction bits per tile, used to trace a path back to its start
	static int[][] visited = new int[size][size];
	/**
	 * Steps from the start for each reached cell. findRoute fills every cell with 99999999 before
	 * a search, so its fallback can treat small values as reached; the start cell is set to 0.
	 */
	static int[][] distance = new int[size][size];
	/**
	 * Ring queue of pending tile coordinates, paired by index with queueY. findRoute later reuses
	 * both arrays to collect route turning points, so their contents are scratch between calls.
	 */
	static int[] queueX = new int[4096];
	static int[] queueY;
	/**
	 * Wraps head and tail within the 4096 slots: (4095 + 1) & 4095 is 0, so the slot after the
	 * last one is the first.
	 */
	static final int queueMask = 4095;
	static final int gridSize = 128;
	/**
	 * Tile where the last search stopped. Each search stores the coordinate multiplied by a fixed
	 * constant, and findRoute multiplies it by another constant when it reads it back.
	 */
	static int destX;
	static int destY;

	/**
	 * Construction always fails. The thrown Error is not a RuntimeException, so the catch clause
	 * below does not take it and the Error reaches the caller.
	 */
	PathFinder() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "fk.<init>(" + ')');
		}
	}

	/**
	 * Breadth-first search for a square footprint of size by size tiles whose corner is the tile
	 * being expanded. A move is allowed only when every flag cell along the edge the footprint
	 * moves into is clear, so wider footprints test more cells per move. It returns true as soon
	 * as a dequeued corner tile satisfies canPlace and false once the queue empties; in both cases
	 * destX and destY hold that tile.
	 */
	static final boolean bfsSized(int startX, int startY, int size, Entity2 entity2, PathFinderContext ms) {
		int curX = startX;
		int curY = startY;
		// The start maps to cell 64,64, so relX and relY run from 0 to 127 for tiles from 64 below
		// the start to 63 above it.
		int originX = 64;
		int originY = 64;
		int offsetX = startX - originX;
		int offsetY = startY - originY;
		// 99 only marks the cell as taken, so the start is never queued again. The walk back in
		// findRoute stops on reaching the start before it uses this value as a direction.
		visited[originX][originY] = 99;
		distance[originX][originY] = 0;
		int head = 0;
		int tail = 0;
		// queueX[tail] uses the current tail and queueY[tail++] then advances it, so the start
		// fills slot 0 and tail becomes 1.
		queueX[tail] = curX;
		queueY[tail++] = curY;
		int[][] flags = ms.flags;

		// tail equal to head means the ring is empty. Apart from a successful canPlace, this is
		// the only way the loop ends.
		while (tail != head) {
			curX = queueX[head];
			curY = queueY[head];
			// By precedence this is (1 + head) & queueMask, which wraps head from 4095 back to 0.
			head = 1 + head & queueMask;
			// Window cell of the tile: curX - (startX - 64), so the start itself gives 64 on both
			// axes.
			int relX = curX - offsetX;
			int relY = curY - offsetY;
			// Column in ms.flags: the tile coordinate minus the context's baseX after scaling.
			// flagY is built the same way from baseY.
			int flagX = curX - ms.baseX * 803726449;
			int flagY = curY - ms.baseY * 661769193;
			// The goal test runs when a tile leaves the queue, not when it enters. So the start is
			// tested first, and a start that already satisfies canPlace is returned with no moves
			// made.
			if (entity2.canPlace(size, curX, curY, ms, -1864637630)) {
				destX = curX * 791782229;
				destY = curY * -2087130419;
				return true;
			}

			// Every tile queued from this one is one step further away. Because the queue is first
			// in first out, tiles come off it in rising distance, and each mark points back along
			// a shortest route.
			int nextDist = distance[relX][relY] + 1;
			// Move to curX - 1: in column flagX - 1, the cells at flagY and at flagY + size - 1
			// must both be clear of their masks before the inner cells are scanned.
			if (relX > 0 && visited[relX - 1][relY] == 0 && 0 == (flags[flagX - 1][flagY] & 0x124010e) && 0 == (flags[flagX - 1][size + flagY - 1] & 0x1240138)) {
				// Scans the cells between the two corners, rows flagY + 1 to flagY + size - 2. For
				// size 2, step starts at 1, meets size - 1 at once, and queues the tile after only
				// the corner tests; for size 3 it checks flagY + 1 once.
				int step = 1;

				while (true) {
					if (step >= size - 1) {
						queueX[tail] = curX - 1;
						queueY[tail] = curY;
						tail = tail + 1 & queueMask;
						// 2 records that this tile was entered from x + 1, and findRoute steps x
						// up by one when it reads bit 2.
						visited[relX - 1][relY] = 2;
						distance[relX - 1][relY] = nextDist;
						break;
					}

					if ((flags[flagX - 1][step + flagY] & 0x124013e) != 0) {
						break;
					}

					++step;
				}
			}

			// Move to curX + 1 tests column flagX + size, the first column past the footprint.
			// relX < 128 - size keeps relX + size inside the 128-wide window.
			if (relX < 128 - size && 0 == visited[1 + relX][relY] && 0 == (flags[size + flagX][flagY] & 0x1240183) && (flags[size + flagX][size + flagY - 1] & 0x12401e0) == 0) {
				int step = 1;

				while (true) {
					if (step >= size - 1) {
						queueX[tail] = curX + 1;
						queueY[tail] = curY;
						tail = 1 + tail & queueMask;
						// 8 tells the walk back to step x down by one.
						visited[relX + 1][relY] = 8;
						distance[1 + relX][relY] = nextDist;
						break;
					}

					if ((flags[size + flagX][step + flagY] & 0x12401e3) != 0) {
						break;
					}

					++step;
				}
			}

			// Same scheme for a move to curY - 1: in row flagY - 1, columns flagX and flagX + size
			// - 1 are tested first, then the columns between them.
			if (relY > 0 && 0 == visited[relX][relY - 1] && (flags[flagX][flagY - 1] & 0x124010e) == 0 && 0 == (flags[size + flagX - 1][flagY - 1] & 0x1240183)) {
				int step = 1;

				while (true) {
					if (step >= size - 1) {
						queueX[tail] = curX;
						queueY[tail] = curY - 1;
						tail = tail + 1 & queueMask;
						// Bit 1 makes the walk back step y up by one.
						visited[relX][relY - 1] = 1;
						distance[relX][relY - 1] = nextDist;
						break;
					}

					if (0 != (flags[flagX + step][flagY - 1] & 0x124018f)) {
						break;
					}

					++step;
				}
			}

			// Move to curY + 1 tests row flagY + size, just past the footprint, at its two end
			// columns first.
			if (relY < 128 - size && 0 == visited[relX][1 + relY] && 0 == (flags[flagX][flagY + size] & 0x1240138) && 0 == (flags[flagX + size - 1][flagY + size] & 0x12401e0)) {
				int step = 1;

				while (true) {
					if (step >= size - 1) {
						queueX[tail] = curX;
						queueY[tail] = curY + 1;
						tail = tail + 1 & queueMask;
						// Bit 4 makes the walk back step y down by one.
						visited[relX][1 + relY] = 4;
						distance[relX][relY + 1] = nextDist;
						break;
					}

					if ((flags[flagX + step][size + flagY] & 0x12401f8) != 0) {
						break;
					}

					++step;
				}
			}

			// Diagonal to curX - 1, curY - 1: only the shared corner cell is tested here. The loop
			// then checks the rest of the new column and the new row.
			if (relX > 0 && relY > 0 && 0 == visited[relX - 1][relY - 1] && (flags[flagX - 1][flagY - 1] & 0x124010e) == 0) {
				int step = 1;

				while (true) {
					// Diagonals run step up to size - 1, one further than straight moves, because
					// the moved footprint's new column and new row each hold size cells: the
					// corner plus size - 1 more.
					if (step >= size) {
						queueX[tail] = curX - 1;
						queueY[tail] = curY - 1;
						tail = tail + 1 & queueMask;
						// 3 combines bits 2 and 1, so the walk back raises both x and y by one.
						visited[relX - 1][relY - 1] = 3;
						distance[relX - 1][relY - 1] = nextDist;
						break;
					}

					// Row flagY - 1 + step walks up the new column, and column flagX - 1 + step
					// walks along the new row; one blocked cell on either edge refuses the move.
					if ((flags[flagX - 1][step + (flagY - 1)] & 0x124013e) != 0 || (flags[step + (flagX - 1)][flagY - 1] & 0x124018f) != 0) {
						break;
					}

					++step;
				}
			}

			// For curX + 1, curY - 1 the corner cell is column flagX + size, row flagY - 1.
			if (relX < 128 - size && relY > 0 && 0 == visited[1 + relX][relY - 1] && (flags[size + flagX][flagY - 1] & 0x1240183) == 0) {
				int stepX = 1;

				while (true) {
					if (stepX >= size) {
						queueX[tail] = 1 + curX;
						queueY[tail] = curY - 1;
						tail = 1 + tail & queueMask;
						// 9 is bits 8 and 1: on the walk back x goes down and y goes up.
						visited[relX + 1][relY - 1] = 9;
						distance[1 + relX][relY - 1] = nextDist;
						break;
					}

					if ((flags[flagX + size][stepX + (flagY - 1)] & 0x12401e3) != 0 || 0 != (flags[flagX + stepX][flagY - 1] & 0x124018f)) {
						break;
					}

					++stepX;
				}
			}

			// For curX - 1, curY + 1 the corner cell is column flagX - 1, row flagY + size.
			if (relX > 0 && relY < 128 - size && 0 == visited[relX - 1][relY + 1] && (flags[flagX - 1][size + flagY] & 0x1240138) == 0) {
				int stepX = 1;

				while (true) {
					if (stepX >= size) {
						queueX[tail] = curX - 1;
						queueY[tail] = curY + 1;
						tail = 1 + tail & queueMask;
						// 6 is bits 2 and 4: on the walk back x goes up and y goes down.
						visited[relX - 1][relY + 1] = 6;
						distance[relX - 1][relY + 1] = nextDist;
						break;
					}

					if ((flags[flagX - 1][stepX + flagY] & 0x124013e) != 0 || 0 != (flags[stepX + (flagX - 1)][size + flagY] & 0x12401f8)) {
						break;
					}

					++stepX;
				}
			}

			// The far corner flagX + size, flagY + size must be clear before the two new edges are
			// scanned.
			if (relX < 128 - size && relY < 128 - size && 0 == visited[1 + relX][1 + relY] && (flags[flagX + size][flagY + size] & 0x12401e0) == 0) {
				int step = 1;

				while (true) {
					if (step >= size) {
						queueX[tail] = curX + 1;
						queueY[tail] = curY + 1;
						tail = 1 + tail & queueMask;
						// 12 is bits 8 and 4, so both coordinates step down on the walk back.
						visited[1 + relX][1 + relY] = 12;
						distance[1 + relX][relY + 1] = nextDist;
						break;
					}

					if (0 != (flags[flagX + step][flagY + size] & 0x12401f8) || 0 != (flags[flagX + size][step + flagY] & 0x12401e3)) {
						break;
					}

					++step;
				}
			}
		}

		// Reached only when the queue empties. curX and curY still hold the last tile dequeued,
		// and a failed search leaves that tile in destX and destY.
		destX = curX * 791782229;
		destY = curY * -2087130419;
		return false;
	}

	/**
	 * Breadth-first search for a one-tile footprint. A straight move tests only the flag cell of
	 * the tile being entered. A diagonal move also tests both orthogonal tiles it passes, so a
	 * route cannot slip between two blocked sides. Marks, distances and the stop tile go to the
	 * shared state exactly as in bfsSized.
	 */
	static final boolean bfsSingle(int startX, int startY, Entity2 entity2, PathFinderContext ms) {
		int curX = startX;
		int curY = startY;
		int originX = 64;
		int originY = 64;
		int offsetX = startX - originX;
		int offsetY = startY - originY;
		// Start cell gets the 99 taken mark and distance 0, matching bfsSized, so findRoute can
		// walk back from either.
		visited[originX][originY] = 99;
		distance[originX][originY] = 0;
		int head = 0;
		int tail = 0;
		queueX[tail] = curX;
		queueY[tail++] = curY;
		int[][] flags = ms.flags;

		while (tail != head) {
			curX = queueX[head];
			curY = queueY[head];
			head = head + 1 & queueMask;
			int relX = curX - offsetX;
			int relY = curY - offsetY;
			int flagX = curX - 803726449 * ms.baseX;
			int flagY = curY - 661769193 * ms.baseY;
			// Footprint 1 is passed so canPlace judges a single tile; the goal test again runs on
			// dequeue.
			if (entity2.canPlace(1, curX, curY, ms, -1864637630)) {
				destX = curX * 791782229;
				destY = -2087130419 * curY;
				return true;
			}

			int nextDist = distance[relX][relY] + 1;
			// The inner parentheses do not change the result: bounds, unvisited and clear flag
			// must all hold.
			if (relX > 0 && (0 == visited[relX - 1][relY] && 0 == (flags[flagX - 1][flagY] & 0x1240108))) {
				queueX[tail] = curX - 1;
				queueY[tail] = curY;
				tail = tail + 1 & queueMask;
				visited[relX - 1][relY] = 2;
				distance[relX - 1][relY] = nextDist;
			}

			// relX < 127 keeps relX + 1 inside the window. The flag cell tested is the entered
			// tile at flagX + 1 itself.
			if (relX < 127 && visited[relX + 1][relY] == 0 && (flags[flagX + 1][flagY] & 0x1240180) == 0) {
				queueX[tail] = curX + 1;
				queueY[tail] = curY;
				tail = tail + 1 & queueMask;
				visited[relX + 1][relY] = 8;
				distance[relX + 1][relY] = nextDist;
			}

			// relY > 0 keeps relY - 1 at or above cell 0; the entered tile flagX, flagY - 1 is
			// tested.
			if (relY > 0 && visited[relX][relY - 1] == 0 && (flags[flagX][flagY - 1] & 0x1240102) == 0) {
				queueX[tail] = curX;
				queueY[tail] = curY - 1;
				tail = 1 + tail & queueMask;
				visited[relX][relY - 1] = 1;
				distance[relX][relY - 1] = nextDist;
			}

			if (relY < 127 && visited[relX][1 + relY] == 0 && 0 == (flags[flagX][1 + flagY] & 0x1240120)) {
				queueX[tail] = curX;
				queueY[tail] = curY + 1;
				tail = tail + 1 & queueMask;
				visited[relX][relY + 1] = 4;
				distance[relX][relY + 1] = nextDist;
			}

			// Diagonal to curX - 1, curY - 1 needs the diagonal tile and the tiles at curX - 1,
			// curY and curX, curY - 1 clear, each against its own mask.
			if (relX > 0 && relY > 0 && visited[relX - 1][relY - 1] == 0 && 0 == (flags[flagX - 1][flagY - 1] & 0x124010e) && 0 == (flags[flagX - 1][flagY] & 0x1240108) && 0 == (flags[flagX][flagY - 1] & 0x1240102)) {
				queueX[tail] = curX - 1;
				queueY[tail] = curY - 1;
				tail = 1 + tail & queueMask;
				visited[relX - 1][relY - 1] = 3;
				distance[relX - 1][relY - 1] = nextDist;
			}

			// Diagonal to curX + 1, curY - 1 likewise needs its own tile plus the tiles at x + 1
			// and y - 1 beside the mover.
			if (relX < 127 && relY > 0 && visited[1 + relX][relY - 1] == 0 && (flags[1 + flagX][flagY - 1] & 0x1240183) == 0 && 0 == (flags[flagX + 1][flagY] & 0x1240180) && 0 == (flags[flagX][flagY - 1] & 0x1240102)) {
				queueX[tail] = 1 + curX;
				queueY[tail] = curY - 1;
				tail = tail + 1 & queueMask;
				visited[relX + 1][relY - 1] = 9;
				distance[relX + 1][relY - 1] = nextDist;
			}

			// Diagonal to curX - 1, curY + 1 tests its tile and the two orthogonal tiles at x - 1
			// and y + 1.
			if (relX > 0 && relY < 127 && visited[relX - 1][1 + relY] == 0 && (flags[flagX - 1][1 + flagY] & 0x1240138) == 0 && 0 == (flags[flagX - 1][flagY] & 0x1240108) && (flags[flagX][flagY + 1] & 0x1240120) == 0) {
				queueX[tail] = curX - 1;
				queueY[tail] = curY + 1;
				tail = tail + 1 & queueMask;
				visited[relX - 1][relY + 1] = 6;
				distance[relX - 1][relY + 1] = nextDist;
			}

			// Diagonal to curX + 1, curY + 1 tests its tile and the tiles at x + 1 and y + 1; the
			// mark 12 sends the walk back down on both axes.
			if (relX < 127 && relY < 127 && visited[relX + 1][1 + relY] == 0 && (flags[flagX + 1][1 + flagY] & 0x12401e0) == 0 && 0 == (flags[flagX + 1][flagY] & 0x1240180) && 0 == (flags[flagX][flagY + 1] & 0x1240120)) {
				queueX[tail] = curX + 1;
				queueY[tail] = 1 + curY;
				tail = 1 + tail & queueMask;
				visited[1 + relX][relY + 1] = 12;
				distance[1 + relX][1 + relY] = nextDist;
			}
		}

		// Queue exhausted: report failure with the last dequeued tile in destX and destY.
		destX = curX * 791782229;
		destY = -2087130419 * curY;
		return false;
	}

	/**
	 * Uses the same masks, bounds, marks and steps as bfsSingle, tile for tile, so for the same
	 * input it returns the same result and leaves the same marks and stop tile.
	 */
	static final boolean bfsSingleAlt(int startX, int startY, Entity2 entity2, PathFinderContext ms) {
		int curX = startX;
		int curY = startY;
		int originX = 64;
		int originY = 64;
		int offsetX = startX - originX;
		int offsetY = startY - originY;
		visited[originX][originY] = 99;
		distance[originX][originY] = 0;
		int head = 0;
		int tail = 0;
		queueX[tail] = curX;
		queueY[tail++] = curY;
		int[][] flags = ms.flags;

		while (tail != head) {
			curX = queueX[head];
			curY = queueY[head];
			head = 1 + head & queueMask;
			int relX = curX - offsetX;
			int relY = curY - offsetY;
			int flagX = curX - 803726449 * ms.baseX;
			int flagY = curY - 661769193 * ms.baseY;
			if (entity2.canPlace(1, curX, curY, ms, -1864637630)) {
				destX = curX * 791782229;
				destY = -2087130419 * curY;
				return true;
			}

			int nextDist = distance[relX][relY] + 1;
			if (relX > 0 && 0 == visited[relX - 1][relY] && 0 == (flags[flagX - 1][flagY] & 0x1240108)) {
				queueX[tail] = curX - 1;
				queueY[tail] = curY;
				tail = tail + 1 & queueMask;
				visited[relX - 1][relY] = 2;
				distance[relX - 1][relY] = nextDist;
			}

			if (relX < 127 && visited[relX + 1][relY] == 0 && (flags[flagX + 1][flagY] & 0x1240180) == 0) {
				queueX[tail] = curX + 1;
				queueY[tail] = curY;
				tail = tail + 1 & queueMask;
				visited[1 + relX][relY] = 8;
				distance[relX + 1][relY] = nextDist;
			}

			if (relY > 0 && visited[relX][relY - 1] == 0 && (flags[flagX][flagY - 1] & 0x1240102) == 0) {
				queueX[tail] = curX;
				queueY[tail] = curY - 1;
				tail = 1 + tail & queueMask;
				visited[relX][relY - 1] = 1;
				distance[relX][relY - 1] = nextDist;
			}

			if (relY < 127 && visited[relX][1 + relY] == 0 && 0 == (flags[flagX][1 + flagY] & 0x1240120)) {
				queueX[tail] = curX;
				queueY[tail] = curY + 1;
				tail = tail + 1 & queueMask;
				visited[relX][relY + 1] = 4;
				distance[relX][relY + 1] = nextDist;
			}

			if (relX > 0 && relY > 0 && visited[relX - 1][relY - 1] == 0 && 0 == (flags[flagX - 1][flagY - 1] & 0x124010e) && 0 == (flags[flagX - 1][flagY] & 0x1240108) && 0 == (flags[flagX][flagY - 1] & 0x1240102)) {
				queueX[tail] = curX - 1;
				queueY[tail] = curY - 1;
				tail = 1 + tail & queueMask;
				visited[relX - 1][relY - 1] = 3;
				distance[relX - 1][relY - 1] = nextDist;
			}

			if (relX < 127 && relY > 0 && 0 == visited[1 + relX][relY - 1] && (flags[1 + flagX][flagY - 1] & 0x1240183) == 0 && 0 == (flags[flagX + 1][flagY] & 0x1240180) && 0 == (flags[flagX][flagY - 1] & 0x1240102)) {
				queueX[tail] = 1 + curX;
				queueY[tail] = curY - 1;
				tail = tail + 1 & queueMask;
				visited[relX + 1][relY - 1] = 9;
				distance[relX + 1][relY - 1] = nextDist;
			}

			if (relX > 0 && relY < 127 && visited[relX - 1][1 + relY] == 0 && (flags[flagX - 1][1 + flagY] & 0x1240138) == 0 && 0 == (flags[flagX - 1][flagY] & 0x1240108) && (flags[flagX][flagY + 1] & 0x1240120) == 0) {
				queueX[tail] = curX - 1;
				queueY[tail] = curY + 1;
				tail = tail + 1 & queueMask;
				visited[relX - 1][relY + 1] = 6;
				distance[relX - 1][relY + 1] = nextDist;
			}

			if (relX < 127 && relY < 127 && visited[relX + 1][1 + relY] == 0 && (flags[flagX + 1][1 + flagY] & 0x12401e0) == 0 && 0 == (flags[flagX + 1][flagY] & 0x1240180) && 0 == (flags[flagX][flagY + 1] & 0x1240120)) {
				queueX[tail] = curX + 1;
				queueY[tail] = 1 + curY;
				tail = 1 + tail & queueMask;
				visited[1 + relX][relY + 1] = 12;
				distance[1 + relX][1 + relY] = nextDist;
			}
		}

		destX = curX * 791782229;
		destY = -2087130419 * curY;
		return false;
	}

	/**
	 * Laid out like bfsSingle: a start mark, a ring queue, a goal test on dequeue, and eight
	 * neighbour checks that each write a direction mark and a distance. It uses its own origin,
	 * mask, bound and multiplier constants in place of bfsSingle's.
	 */
	static final boolean bfsSingleAltB(int startX, int startY, Entity2 entity2, PathFinderContext ms) {
		int curX = startX;
		int curY = startY;
		int originX = -1299494918;
		int originY = -456438660;
		int offsetX = startX - originX;
		int offsetY = startY - originY;
		visited[originX][originY] = 1472577042;
		distance[originX][originY] = 0;
		int head = 0;
		int tail = 0;
		queueX[tail] = curX;
		queueY[tail++] = curY;
		int[][] flags = ms.flags;

		while (tail != head) {
			curX = queueX[head];
			curY = queueY[head];
			head = 1 + head & queueMask;
			int relX = curX - offsetX;
			int relY = curY - offsetY;
			int flagX = curX - 803726449 * ms.baseX;
			int flagY = curY - 295775859 * ms.baseY;
			if (entity2.canPlace(1, curX, curY, ms, -1864637630)) {
				destX = curX * -2116848261;
				destY = -2087130419 * curY;
				return true;
			}

			int nextDist = distance[relX][relY] + 1;
			if (relX > 0 && (0 == visited[relX - 1][relY] && 0 == (flags[flagX - 1][flagY] & 0xdaac295d))) {
				queueX[tail] = curX - 1;
				queueY[tail] = curY;
				tail = tail + 1 & 0x5b4fb0f4;
				visited[relX - 1][relY] = 2;
				distance[relX - 1][relY] = nextDist;
			}

			if (relX < -1438857092 && visited[relX + 1][relY] == 0 && (flags[flagX + 1][flagY] & 0x4552edba) == 0) {
				queueX[tail] = curX + 1;
				queueY[tail] = curY;
				tail = tail + 1 & queueMask;
				visited[1 + relX][relY] = 8;
				distance[relX + 1][relY] = nextDist;
			}

			if (relY > 0 && visited[relX][relY - 1] == 0 && (flags[flagX][flagY - 1] & 0x9f0bec4a) == 0) {
				queueX[tail] = curX;
				queueY[tail] = curY - 1;
				tail = 1 + tail & queueMask;
				visited[relX][relY - 1] = 1;
				distance[relX][relY - 1] = nextDist;
			}

			if (relY < 127 && visited[relX][1 + relY] == 0 && 0 == (flags[flagX][1 + flagY] & 0x1240120)) {
				queueX[tail] = curX;
				queueY[tail] = curY + 1;
				tail = tail + 1 & 0x257f9c72;
				visited[relX][relY + 1] = 4;
				distance[relX][relY + 1] = nextDist;
			}

			if (relX > 0 && relY > 0 && visited[relX - 1][relY - 1] == 0 && 0 == (flags[flagX - 1][flagY - 1] & 0x124010e) && 0 == (flags[flagX - 1][flagY] & 0x1240108) && 0 == (flags[flagX][flagY - 1] & 0x1240102)) {
				queueX[tail] = curX - 1;
				queueY[tail] = curY - 1;
				tail = 1 + tail & 0xb0e2f652;
				visited[relX - 1][relY - 1] = 3;
				distance[relX - 1][relY - 1] = nextDist;
			}

			if (relX < -862530748 && relY > 0 && visited[1 + relX][relY - 1] == 0 && (flags[1 + flagX][flagY - 1] & 0x5697472) == 0 && 0 == (flags[flagX + 1][flagY] & 0x1240180) && 0 == (flags[flagX][flagY - 1] & 0x3a914d1b)) {
				queueX[tail] = 1 + curX;
				queueY[tail] = curY - 1;
				tail = tail + 1 & queueMask;
				visited[relX + 1][relY - 1] = 9;
				distance[relX + 1][relY - 1] = nextDist;
			}

			if (relX > 0 && relY < 127 && visited[relX - 1][1 + relY] == 0 && (flags[flagX - 1][1 + flagY] & 0x1240138) == 0 && 0 == (flags[flagX - 1][flagY] & 0x1e0fa0d0) && (flags[flagX][flagY + 1] & 0xa37a227) == 0) {
				queueX[tail] = curX - 1;
				queueY[tail] = curY + 1;
				tail = tail + 1 & 0xcfb8c899;
				visited[relX - 1][relY + 1] = 6;
				distance[relX - 1][relY + 1] = nextDist;
			}

			if (relX < -2099288474 && relY < 1473450211 && visited[relX + 1][1 + relY] == 0 && (flags[flagX + 1][1 + flagY] & 0x3f552b16) == 0 && 0 == (flags[flagX + 1][flagY] & 0x1240180) && 0 == (flags[flagX][flagY + 1] & 0x1240120)) {
				queueX[tail] = curX + 1;
				queueY[tail] = 1 + curY;
				tail = 1 + tail & 0xbf0c3404;
				visited[1 + relX][relY + 1] = 12;
				distance[1 + relX][1 + relY] = nextDist;
			}
		}

		destX = curX * 791782229;
		destY = curY * -2087130419;
		return false;
	}

	/**
	 * Same layout as bfsSingle, with its own origin, mask, bound and multiplier constants in the
	 * start setup, the neighbour checks and the stop tile.
	 */
	static final boolean bfsSingleAltC(int startX, int startY, Entity2 entity2, PathFinderContext ms) {
		int curX = startX;
		int curY = startY;
		int originX = 64;
		int originY = -624032235;
		int offsetX = startX - originX;
		int offsetY = startY - originY;
		visited[originX][originY] = -347975305;
		distance[originX][originY] = 0;
		int head = 0;
		int tail = 0;
		queueX[tail] = curX;
		queueY[tail++] = curY;
		int[][] flags = ms.flags;

		while (tail != head) {
			curX = queueX[head];
			curY = queueY[head];
			head = 1 + head & queueMask;
			int relX = curX - offsetX;
			int relY = curY - offsetY;
			int flagX = curX - 643047336 * ms.baseX;
			int flagY = curY - -568872707 * ms.baseY;
			if (entity2.canPlace(1, curX, curY, ms, -1864637630)) {
				destX = curX * 791782229;
				destY = 2141440062 * curY;
				return true;
			}

			int nextDist = distance[relX][relY] + 1;
			if (relX > 0 && 0 == visited[relX - 1][relY] && 0 == (flags[flagX - 1][flagY] & 0x37e7f23f)) {
				queueX[tail] = curX - 1;
				queueY[tail] = curY;
				tail = tail + 1 & 0x5e22c21d;
				visited[relX - 1][relY] = 2;
				distance[relX - 1][relY] = nextDist;
			}

			if (relX < 423706356 && visited[relX + 1][relY] == 0 && (flags[flagX + 1][flagY] & 0x1240180) == 0) {
				queueX[tail] = curX + 1;
				queueY[tail] = curY;
				tail = tail + 1 & queueMask;
				visited[1 + relX][relY] = 8;
				distance[relX + 1][relY] = nextDist;
			}

			if (relY > 0 && (visited[relX][relY - 1] == 0 && (flags[flagX][flagY - 1] & 0x2319f209) == 0)) {
				queueX[tail] = curX;
				queueY[tail] = curY - 1;
				tail = 1 + tail & 0xb3f89b38;
				visited[relX][relY - 1] = 1;
				distance[relX][relY - 1] = nextDist;
			}

			if (relY < -1181097238 && visited[relX][1 + relY] == 0 && 0 == (flags[flagX][1 + flagY] & 0xdf91de1c)) {
				queueX[tail] = curX;
				queueY[tail] = curY + 1;
				tail = tail + 1 & queueMask;
				visited[relX][relY + 1] = 4;
				distance[relX][relY + 1] = nextDist;
			}

			if (relX > 0 && relY > 0 && visited[relX - 1][relY - 1] == 0 && 0 == (flags[flagX - 1][flagY - 1] & 0x124010e) && 0 == (flags[flagX - 1][flagY] & 0xaa63c55a) && 0 == (flags[flagX][flagY - 1] & 0xb975073c)) {
				queueX[tail] = curX - 1;
				queueY[tail] = curY - 1;
				tail = 1 + tail & queueMask;
				visited[relX - 1][relY - 1] = 3;
				distance[relX - 1][relY - 1] = nextDist;
			}

			if (relX < 127 && (relY > 0 && visited[1 + relX][relY - 1] == 0) && ((flags[1 + flagX][flagY - 1] & 0x3d63909a) == 0 && (0 == (flags[flagX + 1][flagY] & 0x1240180) && 0 == (flags[flagX][flagY - 1] & 0xb808feb3)))) {
				queueX[tail] = 1 + curX;
				queueY[tail] = curY - 1;
				tail = tail + 1 & 0xb9ed3b73;
				visited[relX + 1][relY - 1] = 9;
				distance[relX + 1][relY - 1] = nextDist;
			}

			if (relX > 0 && relY < 127 && (visited[relX - 1][1 + relY] == 0 && (flags[flagX - 1][1 + flagY] & 0x1240138) == 0 && 0 == (flags[flagX - 1][flagY] & 0xc701894d) && (flags[flagX][flagY + 1] & ~0xb6f96b) == 0)) {
				queueX[tail] = curX - 1;
				queueY[tail] = curY + 1;
				tail = tail + 1 & 0x46df1557;
				visited[relX - 1][relY + 1] = 6;
				distance[relX - 1][relY + 1] = nextDist;
			}

			if (relX < 1487191784 && (relY < 462901622 && visited[relX + 1][1 + relY] == 0 && (flags[flagX + 1][1 + flagY] & 0x1918fa54) == 0 && (0 == (flags[flagX + 1][flagY] & 0x955ca3e) && 0 == (flags[flagX][flagY + 1] & 0x1240120)))) {
				queueX[tail] = curX + 1;
				queueY[tail] = 1 + curY;
				tail = 1 + tail & 0x62e369a;
				visited[1 + relX][relY + 1] = 12;
				distance[1 + relX][1 + relY] = nextDist;
			}
		}

		destX = curX * -1212978019;
		destY = curY * -2087130419;
		return false;
	}

	/**
	 * Same layout as bfsSingle, with its own constants in the origin, in several queue masks and
	 * flag masks, and in the failure stop tile.
	 */
	static final boolean bfsSingleAltD(int startX, int startY, Entity2 entity2, PathFinderContext ms) {
		int curX = startX;
		int curY = startY;
		int originX = 64;
		int originY = 1489519774;
		int offsetX = startX - originX;
		int offsetY = startY - originY;
		visited[originX][originY] = 99;
		distance[originX][originY] = 0;
		int head = 0;
		int tail = 0;
		queueX[tail] = curX;
		queueY[tail++] = curY;
		int[][] flags = ms.flags;

		while (tail != head) {
			curX = queueX[head];
			curY = queueY[head];
			head = 1 + head & 0x8ed833ac;
			int relX = curX - offsetX;
			int relY = curY - offsetY;
			int flagX = curX - 803726449 * ms.baseX;
			int flagY = curY - 661769193 * ms.baseY;
			if (entity2.canPlace(1, curX, curY, ms, -1864637630)) {
				destX = curX * 791782229;
				destY = -2087130419 * curY;
				return true;
			}

			int nextDist = distance[relX][relY] + 1;
			if (relX > 0 && 0 == visited[relX - 1][relY] && 0 == (flags[flagX - 1][flagY] & 0x1240108)) {
				queueX[tail] = curX - 1;
				queueY[tail] = curY;
				tail = tail + 1 & queueMask;
				visited[relX - 1][relY] = 2;
				distance[relX - 1][relY] = nextDist;
			}

			if (relX < 127 && visited[relX + 1][relY] == 0 && (flags[flagX + 1][flagY] & 0x1240180) == 0) {
				queueX[tail] = curX + 1;
				queueY[tail] = curY;
				tail = tail + 1 & 0xbc73ba32;
				visited[1 + relX][relY] = 8;
				distance[relX + 1][relY] = nextDist;
			}

			if (relY > 0 && (visited[relX][relY - 1] == 0 && (flags[flagX][flagY - 1] & 0xc3f886cf) == 0)) {
				queueX[tail] = curX;
				queueY[tail] = curY - 1;
				tail = 1 + tail & 0xf420cc01;
				visited[relX][relY - 1] = 1;
				distance[relX][relY - 1] = nextDist;
			}

			if (relY < 127 && (visited[relX][1 + relY] == 0 && 0 == (flags[flagX][1 + flagY] & 0x1240120))) {
				queueX[tail] = curX;
				queueY[tail] = curY + 1;
				tail = tail + 1 & queueMask;
				visited[relX][relY + 1] = 4;
				distance[relX][relY + 1] = nextDist;
			}

			if (relX > 0 && relY > 0 && (visited[relX - 1][relY - 1] == 0 && 0 == (flags[flagX - 1][flagY - 1] & 0x124010e) && 0 == (flags[flagX - 1][flagY] & 0x8a73a1e5)) && 0 == (flags[flagX][flagY - 1] & 0x1240102)) {
				queueX[tail] = curX - 1;
				queueY[tail] = curY - 1;
				tail = 1 + tail & queueMask;
				visited[relX - 1][relY - 1] = 3;
				distance[relX - 1][relY - 1] = nextDist;
			}

			if (relX < 557851043 && (relY > 0 && visited[1 + relX][relY - 1] == 0 && (flags[1 + flagX][flagY - 1] & 0x2dc8f604) == 0 && 0 == (flags[flagX + 1][flagY] & 0xd3fd7a8c) && 0 == (flags[flagX][flagY - 1] & 0x1025c5b1))) {
				queueX[tail] = 1 + curX;
				queueY[tail] = curY - 1;
				tail = tail + 1 & queueMask;
				visited[relX + 1][relY - 1] = 9;
				distance[relX + 1][relY - 1] = nextDist;
			}

			if (relX > 0 && relY < 127 && visited[relX - 1][1 + relY] == 0 && (flags[flagX - 1][1 + flagY] & 0x1240138) == 0 && 0 == (flags[flagX - 1][flagY] & 0x138ec70b) && (flags[flagX][flagY + 1] & 0x1240120) == 0) {
				queueX[tail] = curX - 1;
				queueY[tail] = curY + 1;
				tail = tail + 1 & 0x1dc5bf7b;
				visited[relX - 1][relY + 1] = 6;
				distance[relX - 1][relY + 1] = nextDist;
			}

			if (relX < 127 && relY < 127 && visited[relX + 1][1 + relY] == 0 && ((flags[flagX + 1][1 + flagY] & 0x12401e0) == 0 && 0 == (flags[flagX + 1][flagY] & 0x68292c8) && 0 == (flags[flagX][flagY + 1] & 0xf6211bd0))) {
				queueX[tail] = curX + 1;
				queueY[tail] = 1 + curY;
				tail = 1 + tail & queueMask;
				visited[1 + relX][relY + 1] = 12;
				distance[1 + relX][1 + relY] = nextDist;
			}
		}

		destX = curX * -1010752433;
		destY = curY * -1665159223;
		return false;
	}

	/**
	 * Uses the same masks, bounds, marks and steps as bfsSingle, so it leaves identical shared
	 * state for the same start, context and goal.
	 */
	static final boolean bfsSingleAltE(int startX, int startY, Entity2 entity2, PathFinderContext ms) {
		int curX = startX;
		int curY = startY;
		int originX = 64;
		int originY = 64;
		int offsetX = startX - originX;
		int offsetY = startY - originY;
		visited[originX][originY] = 99;
		distance[originX][originY] = 0;
		int head = 0;
		int tail = 0;
		queueX[tail] = curX;
		queueY[tail++] = curY;
		int[][] flags = ms.flags;

		while (tail != head) {
			curX = queueX[head];
			curY = queueY[head];
			head = 1 + head & queueMask;
			int relX = curX - offsetX;
			int relY = curY - offsetY;
			int flagX = curX - 803726449 * ms.baseX;
			int flagY = curY - 661769193 * ms.baseY;
			if (entity2.canPlace(1, curX, curY, ms, -1864637630)) {
				destX = curX * 791782229;
				destY = -2087130419 * curY;
				return true;
			}

			int nextDist = distance[relX][relY] + 1;
			if (relX > 0 && 0 == visited[relX - 1][relY] && 0 == (flags[flagX - 1][flagY] & 0x1240108)) {
				queueX[tail] = curX - 1;
				queueY[tail] = curY;
				tail = tail + 1 & queueMask;
				visited[relX - 1][relY] = 2;
				distance[relX - 1][relY] = nextDist;
			}

			if (relX < 127 && visited[relX + 1][relY] == 0 && (flags[flagX + 1][flagY] & 0x1240180) == 0) {
				queueX[tail] = curX + 1;
				queueY[tail] = curY;
				tail = tail + 1 & queueMask;
				visited[1 + relX][relY] = 8;
				distance[relX + 1][relY] = nextDist;
			}

			if (relY > 0 && (visited[relX][relY - 1] == 0 && (flags[flagX][flagY - 1] & 0x1240102) == 0)) {
				queueX[tail] = curX;
				queueY[tail] = curY - 1;
				tail = 1 + tail & queueMask;
				visited[relX][relY - 1] = 1;
				distance[relX][relY - 1] = nextDist;
			}

			if (relY < 127 && visited[relX][1 + relY] == 0 && 0 == (flags[flagX][1 + flagY] & 0x1240120)) {
				queueX[tail] = curX;
				queueY[tail] = curY + 1;
				tail = tail + 1 & queueMask;
				visited[relX][relY + 1] = 4;
				distance[relX][relY + 1] = nextDist;
			}

			if (relX > 0 && relY > 0 && visited[relX - 1][relY - 1] == 0 && 0 == (flags[flagX - 1][flagY - 1] & 0x124010e) && 0 == (flags[flagX - 1][flagY] & 0x1240108) && 0 == (flags[flagX][flagY - 1] & 0x1240102)) {
				queueX[tail] = curX - 1;
				queueY[tail] = curY - 1;
				tail = 1 + tail & queueMask;
				visited[relX - 1][relY - 1] = 3;
				distance[relX - 1][relY - 1] = nextDist;
			}

			if (relX < 127 && relY > 0 && visited[1 + relX][relY - 1] == 0 && (flags[1 + flagX][flagY - 1] & 0x1240183) == 0 && 0 == (flags[flagX + 1][flagY] & 0x1240180) && 0 == (flags[flagX][flagY - 1] & 0x1240102)) {
				queueX[tail] = 1 + curX;
				queueY[tail] = curY - 1;
				tail = tail + 1 & queueMask;
				visited[relX + 1][relY - 1] = 9;
				distance[relX + 1][relY - 1] = nextDist;
			}

			if (relX > 0 && relY < 127 && visited[relX - 1][1 + relY] == 0 && (flags[flagX - 1][1 + flagY] & 0x1240138) == 0 && 0 == (flags[flagX - 1][flagY] & 0x1240108) && (flags[flagX][flagY + 1] & 0x1240120) == 0) {
				queueX[tail] = curX - 1;
				queueY[tail] = curY + 1;
				tail = tail + 1 & queueMask;
				visited[relX - 1][relY + 1] = 6;
				distance[relX - 1][relY + 1] = nextDist;
			}

			if (relX < 127 && relY < 127 && visited[relX + 1][1 + relY] == 0 && (flags[flagX + 1][1 + flagY] & 0x12401e0) == 0 && 0 == (flags[flagX + 1][flagY] & 0x1240180) && 0 == (flags[flagX][flagY + 1] & 0x1240120)) {
				queueX[tail] = curX + 1;
				queueY[tail] = 1 + curY;
				tail = 1 + tail & queueMask;
				visited[1 + relX][relY + 1] = 12;
				distance[1 + relX][1 + relY] = nextDist;
			}
		}

		destX = curX * 791782229;
		destY = -2087130419 * curY;
		return false;
	}

	/**
	 * Follows the structure of bfsSized: corner tests, then an edge scan of size - 1 cells for
	 * straight moves or size cells for diagonals, then a direction mark and a distance. Its
	 * origin, several masks, bounds and multipliers differ from bfsSized's.
	 */
	static final boolean bfsSizedAlt(int startX, int startY, int size, Entity2 entity2, PathFinderContext ms) {
		int curX = startX;
		int curY = startY;
		int originX = -422358888;
		int originY = 1657267531;
		int offsetX = startX - originX;
		int offsetY = startY - originY;
		visited[originX][originY] = -1436160175;
		distance[originX][originY] = 0;
		int head = 0;
		int tail = 0;
		queueX[tail] = curX;
		queueY[tail++] = curY;
		int[][] flags = ms.flags;

		while (tail != head) {
			curX = queueX[head];
			curY = queueY[head];
			head = 1 + head & queueMask;
			int relX = curX - offsetX;
			int relY = curY - offsetY;
			int flagX = curX - ms.baseX * 803726449;
			int flagY = curY - ms.baseY * 119791512;
			if (entity2.canPlace(size, curX, curY, ms, -1864637630)) {
				destX = curX * 791782229;
				destY = curY * 811292853;
				return true;
			}

			int nextDist = distance[relX][relY] + 1;
			if (relX > 0 && visited[relX - 1][relY] == 0 && 0 == (flags[flagX - 1][flagY] & 0xdcf13f0d) && 0 == (flags[flagX - 1][size + flagY - 1] & 0xb3a8cbb4)) {
				int step = 1;

				while (true) {
					if (step >= size - 1) {
						queueX[tail] = curX - 1;
						queueY[tail] = curY;
						tail = tail + 1 & 0x1af9e0dd;
						visited[relX - 1][relY] = 2;
						distance[relX - 1][relY] = nextDist;
						break;
					}

					if ((flags[flagX - 1][step + flagY] & 0x124013e) != 0) {
						break;
					}

					++step;
				}
			}

			if (relX < 128 - size && 0 == visited[1 + relX][relY] && (0 == (flags[size + flagX][flagY] & 0x1240183) && (flags[size + flagX][size + flagY - 1] & 0xf8183d64) == 0)) {
				int step = 1;

				while (true) {
					if (step >= size - 1) {
						queueX[tail] = curX + 1;
						queueY[tail] = curY;
						tail = 1 + tail & 0x3f89dc9a;
						visited[relX + 1][relY] = 8;
						distance[1 + relX][relY] = nextDist;
						break;
					}

					if ((flags[size + flagX][step + flagY] & 0x12401e3) != 0) {
						break;
					}

					++step;
				}
			}

			if (relY > 0 && 0 == visited[relX][relY - 1] && (flags[flagX][flagY - 1] & 0xea648b4c) == 0 && 0 == (flags[size + flagX - 1][flagY - 1] & 0x1d10daf7)) {
				int step = 1;

				while (true) {
					if (step >= size - 1) {
						queueX[tail] = curX;
						queueY[tail] = curY - 1;
						tail = tail + 1 & 0x4e6535b7;
						visited[relX][relY - 1] = 1;
						distance[relX][relY - 1] = nextDist;
						break;
					}

					if (0 != (flags[flagX + step][flagY - 1] & 0x124018f)) {
						break;
					}

					++step;
				}
			}

			if (relY < 128 - size && 0 == visited[relX][1 + relY] && 0 == (flags[flagX][flagY + size] & 0xcd4d9d61) && 0 == (flags[flagX + size - 1][flagY + size] & 0x59fcf168)) {
				int step = 1;

				while (true) {
					if (step >= size - 1) {
						queueX[tail] = curX;
						queueY[tail] = curY + 1;
						tail = tail + 1 & queueMask;
						visited[relX][1 + relY] = 4;
						distance[relX][relY + 1] = nextDist;
						break;
					}

					if ((flags[flagX + step][size + flagY] & 0x12401f8) != 0) {
						break;
					}

					++step;
				}
			}

			if (relX > 0 && relY > 0 && 0 == visited[relX - 1][relY - 1] && (flags[flagX - 1][flagY - 1] & 0xeb7ed5d4) == 0) {
				int step = 1;

				while (true) {
					if (step >= size) {
						queueX[tail] = curX - 1;
						queueY[tail] = curY - 1;
						tail = tail + 1 & queueMask;
						visited[relX - 1][relY - 1] = 3;
						distance[relX - 1][relY - 1] = nextDist;
						break;
					}

					if ((flags[flagX - 1][step + (flagY - 1)] & 0x124013e) != 0 || (flags[step + (flagX - 1)][flagY - 1] & 0x72f6826d) != 0) {
						break;
					}

					++step;
				}
			}

			if (relX < 128 - size && relY > 0 && 0 == visited[1 + relX][relY - 1] && (flags[size + flagX][flagY - 1] & 0x1240183) == 0) {
				int stepX = 1;

				while (true) {
					if (stepX >= size) {
						queueX[tail] = 1 + curX;
						queueY[tail] = curY - 1;
						tail = 1 + tail & 0xf785c621;
						visited[relX + 1][relY - 1] = 9;
						distance[1 + relX][relY - 1] = nextDist;
						break;
					}

					if ((flags[flagX + size][stepX + (flagY - 1)] & 0x12401e3) != 0 || 0 != (flags[flagX + stepX][flagY - 1] & 0x124018f)) {
						break;
					}

					++stepX;
				}
			}

			if (relX > 0 && relY < 128 - size && (0 == visited[relX - 1][relY + 1] && (flags[flagX - 1][size + flagY] & 0x2809a17) == 0)) {
				int stepX = 1;

				while (true) {
					if (stepX >= size) {
						queueX[tail] = curX - 1;
						queueY[tail] = curY + 1;
						tail = 1 + tail & queueMask;
						visited[relX - 1][relY + 1] = 6;
						distance[relX - 1][relY + 1] = nextDist;
						break;
					}

					if ((flags[flagX - 1][stepX + flagY] & 0x124013e) != 0 || 0 != (flags[stepX + (flagX - 1)][size + flagY] & 0xad0f76be)) {
						break;
					}

					++stepX;
				}
			}

			if (relX < -740165476 - size && relY < 251279877 - size && visited[1 + relX][1 + relY] == 0 && (flags[flagX + size][flagY + size] & 0x2c27ab08) == 0) {
				int step = 1;

				while (true) {
					if (step >= size) {
						queueX[tail] = curX + 1;
						queueY[tail] = curY + 1;
						tail = 1 + tail & 0x1309f432;
						visited[1 + relX][1 + relY] = 12;
						distance[1 + relX][1 + relY] = nextDist;
						break;
					}

					if (0 != (flags[flagX + step][flagY + size] & 0xc9658537) || 0 != (flags[flagX + size][step + flagY] & 0x12401e3)) {
						break;
					}

					++step;
				}
			}
		}

		destX = 1329953560 * curX;
		destY = curY * -2087130419;
		return false;
	}

	/**
	 * Follows the same sequence as findRoute: a reset of the shared arrays, a search chosen by
	 * size with an inline size 2 search, an optional nearest-tile fallback, and a walk back over
	 * direction marks. Its constants differ throughout, in the reset bounds, the search, the
	 * window origin and the target fields.
	 */
	public static int findPath(int startX, int startY, int size, Entity2 entity2, PathFinderContext ms, boolean allowPartial, int[] pathX, int[] pathY) {
		for (int x = 0; x < 199750886; ++x) {
			for (int y = 0; y < -116113082; ++y) {
				visited[x][y] = 0;
				distance[x][y] = -1492158054;
			}
		}

		boolean found;
		// Size 1 uses bfsSingle, the same helper findRoute calls.
		if (size == 1) {
			found = bfsSingle(startX, startY, entity2, ms);
		} else if (size == 2) {
			// Inline size 2 search shaped like the one in findRoute, with this method's own
			// constants.
			int curX = startX;
			int curY = startY;
			int originX = -1497008765;
			int originY = -733991565;
			int offsetX = startX - originX;
			int offsetY = startY - originY;
			visited[originX][originY] = 516449041;
			distance[originX][originY] = 0;
			int tail = 0;
			int head = 0;
			queueX[tail] = curX;
			queueY[tail++] = curY;
			int[][] flags = ms.flags;
			boolean reached;

			while (true) {
				if (tail == head) {
					destX = curX * -1013729221;
					destY = 482458691 * curY;
					reached = false;
					break;
				}

				curX = queueX[head];
				curY = queueY[head];
				head = 1 + head & 0xbbad22cd;
				int relX = curX - offsetX;
				int relY = curY - offsetY;
				int flagX = curX - 803726449 * ms.baseX;
				int flagY = curY - ms.baseY * 661769193;
				if (entity2.canPlace(2, curX, curY, ms, -1864637630)) {
					destX = 791782229 * curX;
					destY = curY * -1690282772;
					reached = true;
					break;
				}

				int nextDist = 1 + distance[relX][relY];
				if (relX > 0 && 0 == visited[relX - 1][relY] && 0 == (flags[flagX - 1][flagY] & 0x124010e) && 0 == (flags[flagX - 1][flagY + 1] & 0x65a56a20)) {
					queueX[tail] = curX - 1;
					queueY[tail] = curY;
					tail = tail + 1 & queueMask;
					visited[relX - 1][relY] = 2;
					distance[relX - 1][relY] = nextDist;
				}

				if (relX < 126 && visited[relX + 1][relY] == 0 && 0 == (flags[2 + flagX][flagY] & 0x1240183) && 0 == (flags[2 + flagX][flagY + 1] & 0x59a1daf9)) {
					queueX[tail] = 1 + curX;
					queueY[tail] = curY;
					tail = tail + 1 & 0x52c21602;
					visited[relX + 1][relY] = 8;
					distance[1 + relX][relY] = nextDist;
				}

				if (relY > 0 && visited[relX][relY - 1] == 0 && 0 == (flags[flagX][flagY - 1] & 0x358e54c8) && 0 == (flags[flagX + 1][flagY - 1] & 0x65138730)) {
					queueX[tail] = curX;
					queueY[tail] = curY - 1;
					tail = 1 + tail & 0xee7e746b;
					visited[relX][relY - 1] = 1;
					distance[relX][relY - 1] = nextDist;
				}

				if (relY < -2119896048 && visited[relX][relY + 1] == 0 && (flags[flagX][2 + flagY] & 0x934bbc17) == 0 && 0 == (flags[flagX + 1][flagY + 2] & 0xc8f337f8)) {
					queueX[tail] = curX;
					queueY[tail] = curY + 1;
					tail = 1 + tail & queueMask;
					visited[relX][1 + relY] = 4;
					distance[relX][1 + relY] = nextDist;
				}

				if (relX > 0 && relY > 0 && visited[relX - 1][relY - 1] == 0 && 0 == (flags[flagX - 1][flagY] & 0x124013e) && 0 == (flags[flagX - 1][flagY - 1] & 0x124010e) && 0 == (flags[flagX][flagY - 1] & 0x3f3e2edf)) {
					queueX[tail] = curX - 1;
					queueY[tail] = curY - 1;
					tail = tail + 1 & queueMask;
					visited[relX - 1][relY - 1] = 3;
					distance[relX - 1][relY - 1] = nextDist;
				}

				if (relX < 126 && (relY > 0 && 0 == visited[1 + relX][relY - 1] && (flags[1 + flagX][flagY - 1] & 0x6b8e5170) == 0 && 0 == (flags[flagX + 2][flagY - 1] & 0x94815809) && 0 == (flags[flagX + 2][flagY] & 0x12401e3))) {
					queueX[tail] = 1 + curX;
					queueY[tail] = curY - 1;
					tail = tail + 1 & queueMask;
					visited[1 + relX][relY - 1] = 9;
					distance[relX + 1][relY - 1] = nextDist;
				}

				if (relX > 0 && relY < 108563439 && visited[relX - 1][relY + 1] == 0 && 0 == (flags[flagX - 1][1 + flagY] & 0xb9c5a3f2) && (0 == (flags[flagX - 1][flagY + 2] & 0x1f4bed23) && 0 == (flags[flagX][2 + flagY] & 0x732c6133))) {
					queueX[tail] = curX - 1;
					queueY[tail] = 1 + curY;
					tail = tail + 1 & queueMask;
					visited[relX - 1][1 + relY] = 6;
					distance[relX - 1][relY + 1] = nextDist;
				}

				if (relX < 126 && relY < 126 && 0 == visited[1 + relX][1 + relY] && 0 == (flags[flagX + 1][2 + flagY] & 0x969b52a0) && (0 == (flags[2 + flagX][2 + flagY] & 0x12401e0) && (flags[2 + flagX][1 + flagY] & 0x6633d985) == 0)) {
					queueX[tail] = curX + 1;
					queueY[tail] = curY + 1;
					tail = tail + 1 & 0x8b253b6c;
					visited[relX + 1][1 + relY] = 12;
					distance[1 + relX][relY + 1] = nextDist;
				}
			}

			found = reached;
		} else {
			found = bfsSized(startX, startY, size, entity2, ms);
		}

		int gridX = startX - -1622129918;
		int gridY = startY - 1797273871;
		int endX = destX * -308985347;
		int endY = 1971655173 * destY;
		// Same fallback rule as findRoute: -1 unless allowPartial is set, otherwise a scan around
		// entity2's target for the best reached tile.
		if (!found) {
			if (!allowPartial) {
				return -1;
			}

			// no exact route: pick the reached tile closest to the target area
			int bestDistSq = Integer.MAX_VALUE;
			int bestCost = Integer.MAX_VALUE;
			int radius = 10;
			int targetX = -1469448067 * entity2.sizeY;
			int targetY = entity2.originX * -1153196622;
			int targetWidth = entity2.originY * -1243119805;
			int targetHeight = -115637248 * entity2.sizeX;

			for (int x = targetX - radius; x <= targetX + radius; ++x) {
				for (int y = targetY - radius; y <= targetY + radius; ++y) {
					int localX = x - gridX;
					int localY = y - gridY;
					if (localX >= 0 && (localY >= 0 && localX < 2083703353) && (localY < 128 && distance[localX][localY] < 21574717)) {
						int dx = 0;
						if (x < targetX) {
							dx = targetX - x;
						} else if (x > targetX + targetWidth - 1) {
							dx = x - (targetX + targetWidth - 1);
						}

						int dy = 0;
						if (y < targetY) {
							dy = targetY - y;
						} else if (y > targetY + targetHeight - 1) {
							dy = y - (targetY + targetHeight - 1);
						}

						int distSq = dy * dy + dx * dx;
						if (distSq < bestDistSq || distSq == bestDistSq && distance[localX][localY] < bestCost) {
							bestDistSq = distSq;
							bestCost = distance[localX][localY];
							endX = x;
							endY = y;
						}
					}
				}
			}

			if (bestDistSq == Integer.MAX_VALUE) {
				return -1;
			}
		}

		// An end equal to the start writes no points and returns 0, as in findRoute.
		if (endX == startX && endY == startY) {
			return 0;
		}

		// walk back along the direction bits, keeping only the turning points
		int count = 0;
		queueX[count] = endX;
		queueY[count++] = endY;
		int lastDir;
		int dir = lastDir = visited[endX - gridX][endY - gridY];

		while (startX != endX || endY != startY) {
			if (lastDir != dir) {
				lastDir = dir;
				queueX[count] = endX;
				queueY[count++] = endY;
			}

			if (0 != (dir & 2)) {
				++endX;
			} else if ((dir & 8) != 0) {
				--endX;
			}

			if ((dir & 1) != 0) {
				++endY;
			} else if (0 != (dir & 4)) {
				--endY;
			}

			dir = visited[endX - gridX][endY - gridY];
		}

		int written = 0;

		// Reverses the collected turning points into pathX and pathY, stopping once pathX is full.
		while (count-- > 0) {
			pathX[written] = queueX[count];
			pathY[written++] = queueY[count];
			if (written >= pathX.length) {
				break;
			}
		}

		return written;
	}

	/**
	 * Builds a route for a footprint of size tiles from startX, startY and writes its turning
	 * points into pathX and pathY in order from the start, leaving out the start tile. Returns -1
	 * when the search fails and a partial route is not allowed or no reached tile lies near the
	 * target. Returns 0 when the chosen end is the start itself, and otherwise the number of
	 * points written, which is at most pathX.length. pathY must be at least as long as pathX.
	 */
	public static int findRoute(int startX, int startY, int size, Entity2 entity2, PathFinderContext ms, boolean allowPartial, int[] pathX, int[] pathY) {
		// Clears every window cell: unvisited marks become 0 and distances become 99999999, far
		// above the under-100 cutoff the fallback uses.
		for (int x = 0; x < 128; ++x) {
			for (int y = 0; y < 128; ++y) {
				visited[x][y] = 0;
				distance[x][y] = 99999999;
			}
		}

		boolean found;
		// Size 1 goes to bfsSingle and size 2 runs inline below; every other size, including
		// values below 1, goes to bfsSized.
		if (size == 1) {
			found = bfsSingle(startX, startY, entity2, ms);
		} else if (size == 2) {
			// Inline size 2 search: the bfsSized scheme with size 2, written out so each move
			// tests fixed cells. Bounds of 126 keep relX + 2 and relY + 2 inside the window.
			int curX = startX;
			int curY = startY;
			int originX = 64;
			int originY = 64;
			int offsetX = startX - originX;
			int offsetY = startY - originY;
			visited[originX][originY] = 99;
			distance[originX][originY] = 0;
			int tail = 0;
			int head = 0;
			queueX[tail] = curX;
			queueY[tail++] = curY;
			int[][] flags = ms.flags;
			boolean reached;

			while (true) {
				// Empty queue: record the last dequeued tile and report failure.
				if (tail == head) {
					destX = curX * 791782229;
					destY = -2087130419 * curY;
					reached = false;
					break;
				}

				curX = queueX[head];
				curY = queueY[head];
				head = 1 + head & queueMask;
				int relX = curX - offsetX;
				int relY = curY - offsetY;
				int flagX = curX - 803726449 * ms.baseX;
				int flagY = curY - ms.baseY * 661769193;
				// The goal test uses footprint 2, so canPlace judges the whole 2 by 2 block
				// anchored at curX, curY.
				if (entity2.canPlace(2, curX, curY, ms, -1864637630)) {
					destX = 791782229 * curX;
					destY = curY * -2087130419;
					reached = true;
					break;
				}

				int nextDist = 1 + distance[relX][relY];
				// Move to curX - 1 checks column flagX - 1 at both rows the 2 by 2 footprint
				// covers.
				if (relX > 0 && 0 == visited[relX - 1][relY] && (0 == (flags[flagX - 1][flagY] & 0x124010e) && 0 == (flags[flagX - 1][flagY + 1] & 0x1240138))) {
					queueX[tail] = curX - 1;
					queueY[tail] = curY;
					tail = tail + 1 & queueMask;
					visited[relX - 1][relY] = 2;
					distance[relX - 1][relY] = nextDist;
				}

				// Move to curX + 1 checks column flagX + 2, just past the footprint, at rows flagY
				// and flagY + 1.
				if (relX < 126 && visited[relX + 1][relY] == 0 && (0 == (flags[2 + flagX][flagY] & 0x1240183) && 0 == (flags[2 + flagX][flagY + 1] & 0x12401e0))) {
					queueX[tail] = 1 + curX;
					queueY[tail] = curY;
					tail = tail + 1 & queueMask;
					visited[relX + 1][relY] = 8;
					distance[1 + relX][relY] = nextDist;
				}

				// Move to curY - 1 checks row flagY - 1 at columns flagX and flagX + 1.
				if (relY > 0 && (visited[relX][relY - 1] == 0 && 0 == (flags[flagX][flagY - 1] & 0x124010e) && 0 == (flags[flagX + 1][flagY - 1] & 0x1240183))) {
					queueX[tail] = curX;
					queueY[tail] = curY - 1;
					tail = 1 + tail & queueMask;
					visited[relX][relY - 1] = 1;
					distance[relX][relY - 1] = nextDist;
				}

				// Move to curY + 1 checks row flagY + 2 at both footprint columns.
				if (relY < 126 && visited[relX][relY + 1] == 0 && (flags[flagX][2 + flagY] & 0x1240138) == 0 && 0 == (flags[flagX + 1][flagY + 2] & 0x12401e0)) {
					queueX[tail] = curX;
					queueY[tail] = curY + 1;
					tail = 1 + tail & queueMask;
					visited[relX][1 + relY] = 4;
					distance[relX][1 + relY] = nextDist;
				}

				// Diagonal to curX - 1, curY - 1 needs the three cells of the new L edge clear:
				// column flagX - 1 at rows flagY and flagY - 1, and column flagX at row flagY - 1.
				if (relX > 0 && relY > 0 && visited[relX - 1][relY - 1] == 0 && 0 == (flags[flagX - 1][flagY] & 0x124013e) && (0 == (flags[flagX - 1][flagY - 1] & 0x124010e) && 0 == (flags[flagX][flagY - 1] & 0x124018f))) {
					queueX[tail] = curX - 1;
					queueY[tail] = curY - 1;
					tail = tail + 1 & queueMask;
					visited[relX - 1][relY - 1] = 3;
					distance[relX - 1][relY - 1] = nextDist;
				}

				// Diagonal to curX + 1, curY - 1 checks row flagY - 1 at columns flagX + 1 and
				// flagX + 2, and column flagX + 2 at row flagY.
				if (relX < 126 && relY > 0 && 0 == visited[1 + relX][relY - 1] && ((flags[1 + flagX][flagY - 1] & 0x124018f) == 0 && 0 == (flags[flagX + 2][flagY - 1] & 0x1240183)) && 0 == (flags[flagX + 2][flagY] & 0x12401e3)) {
					queueX[tail] = 1 + curX;
					queueY[tail] = curY - 1;
					tail = tail + 1 & queueMask;
					visited[1 + relX][relY - 1] = 9;
					distance[relX + 1][relY - 1] = nextDist;
				}

				// Diagonal to curX - 1, curY + 1 checks column flagX - 1 at rows flagY + 1 and
				// flagY + 2, and row flagY + 2 at column flagX.
				if (relX > 0 && relY < 126 && visited[relX - 1][relY + 1] == 0 && 0 == (flags[flagX - 1][1 + flagY] & 0x124013e) && 0 == (flags[flagX - 1][flagY + 2] & 0x1240138) && 0 == (flags[flagX][2 + flagY] & 0x12401f8)) {
					queueX[tail] = curX - 1;
					queueY[tail] = 1 + curY;
					tail = tail + 1 & queueMask;
					visited[relX - 1][1 + relY] = 6;
					distance[relX - 1][relY + 1] = nextDist;
				}

				// Diagonal to curX + 1, curY + 1 checks the far corner flagX + 2, flagY + 2 and
				// one cell on each new edge next to it.
				if (relX < 126 && relY < 126 && 0 == visited[1 + relX][1 + relY] && (0 == (flags[flagX + 1][2 + flagY] & 0x12401f8) && 0 == (flags[2 + flagX][2 + flagY] & 0x12401e0) && (flags[2 + flagX][1 + flagY] & 0x12401e3) == 0)) {
					queueX[tail] = curX + 1;
					queueY[tail] = curY + 1;
					tail = tail + 1 & queueMask;
					visited[relX + 1][1 + relY] = 12;
					distance[1 + relX][relY + 1] = nextDist;
				}
			}

			found = reached;
		} else {
			found = bfsSized(startX, startY, size, entity2, ms);
		}

		// Window origin in tile coordinates: tile x maps to cell x - gridX, which equals relX in
		// the searches.
		int gridX = startX - 64;
		int gridY = startY - 64;
		// endX and endY start as the tile where the search stopped; the fallback below may replace
		// them.
		int endX = destX * -308985347;
		int endY = 1971655173 * destY;
		if (!found) {
			// Without allowPartial a failed search is final.
			if (!allowPartial) {
				return -1;
			}

			// no exact route: pick the reached tile closest to the target area
			int bestDistSq = Integer.MAX_VALUE;
			// BFS distance of the best candidate, used only to break ties on squared distance.
			int bestCost = Integer.MAX_VALUE;
			// The scan covers targetX - 10 to targetX + 10 and the same span in y: 21 by 21, or
			// 441 tiles.
			int radius = 10;
			// Target rectangle, read from entity2's fields: corner at targetX, targetY, spanning
			// targetWidth by targetHeight tiles.
			int targetX = 1240880825 * entity2.sizeY;
			int targetY = entity2.originX * -1589540181;
			int targetWidth = entity2.originY * -1243119805;
			int targetHeight = 880617749 * entity2.sizeX;

			for (int x = targetX - radius; x <= targetX + radius; ++x) {
				for (int y = targetY - radius; y <= targetY + radius; ++y) {
					int localX = x - gridX;
					int localY = y - gridY;
					// Only cells inside the window with a distance under 100 count. Tiles the
					// search never reached keep 99999999 and are skipped.
					if (localX >= 0 && (localY >= 0 && localX < 128 && localY < 128 && distance[localX][localY] < 100)) {
						// dx is 0 inside the rectangle's x span and the gap to the nearer edge
						// outside it. Example: targetX 50 with targetWidth 2 covers 50 and 51, so
						// x 48 gives 2 and x 53 gives 53 - 51 = 2.
						int dx = 0;
						if (x < targetX) {
							dx = targetX - x;
						} else if (x > targetX + targetWidth - 1) {
							dx = x - (targetX + targetWidth - 1);
						}

						int dy = 0;
						if (y < targetY) {
							dy = targetY - y;
						} else if (y > targetY + targetHeight - 1) {
							dy = y - (targetY + targetHeight - 1);
						}

						// No square root is taken; comparing squares keeps the same order.
						int distSq = dy * dy + dx * dx;
						// The nearer tile wins. On equal nearness the tile reached in fewer steps
						// wins, and on a full tie the first one found stays, which is lowest x,
						// then lowest y.
						if (distSq < bestDistSq || distSq == bestDistSq && distance[localX][localY] < bestCost) {
							bestDistSq = distSq;
							bestCost = distance[localX][localY];
							endX = x;
							endY = y;
						}
					}
				}
			}

			// No reached tile lies in the 21 by 21 square around the target corner, so there is
			// nothing to walk toward.
			if (bestDistSq == Integer.MAX_VALUE) {
				return -1;
			}
		}

		// Covers both a start that satisfies the goal and a fallback that picked the start itself;
		// no points are written.
		if (endX == startX && endY == startY) {
			return 0;
		}

		// walk back along the direction bits, keeping only the turning points
		int count = 0;
		// The end tile is always the first point collected, so a straight route yields only this
		// one point.
		queueX[count] = endX;
		queueY[count++] = endY;
		int lastDir;
		// dir is the mark of the tile being left, and lastDir is the mark of the current straight
		// run.
		int dir = lastDir = visited[endX - gridX][endY - gridY];

		// Example: start 100,100, then 101,100 (mark 8), then 101,101 (mark 4). 101,101 is
		// collected, and the walk steps to 101,100, whose mark 8 differs, so 101,100 is collected
		// too. The walk then reaches 100,100 and stops. Reversed, the output is 101,100 then
		// 101,101, and the method returns 2.
		while (startX != endX || endY != startY) {
			// A change of mark means the route turns here, so this tile is recorded as a waypoint.
			if (lastDir != dir) {
				lastDir = dir;
				queueX[count] = endX;
				queueY[count++] = endY;
			}

			// Bit 2 means the tile was entered from x + 1, so stepping back raises x, and bit 8
			// lowers it. Bits 1 and 4 do the same for y, and a diagonal mark moves both.
			if (0 != (dir & 2)) {
				++endX;
			} else if ((dir & 8) != 0) {
				--endX;
			}

			if ((dir & 1) != 0) {
				++endY;
			} else if (0 != (dir & 4)) {
				--endY;
			}

			// Every tile on the chain was marked when it was first queued, and its mark points to
			// a tile one step closer to the start. Following the marks therefore reaches the
			// start, which ends the loop.
			dir = visited[endX - gridX][endY - gridY];
		}

		int written = 0;

		// Points were collected from the end backwards, so reading queueX and queueY in reverse
		// writes them from the start. Once pathX is full, the remaining points, those nearest the
		// end, are dropped.
		while (count-- > 0) {
			pathX[written] = queueX[count];
			pathY[written++] = queueY[count];
			if (written >= pathX.length) {
				break;
			}
		}

		return written;
	}

	/**
	 * Follows the structure of bfsSized: corner tests, an edge scan per move, then a direction
	 * mark and a distance for each queued tile. Its origin, several masks, bounds and multipliers
	 * are its own.
	 */
	static final boolean bfsSizedAltB(int startX, int startY, int size, Entity2 entity2, PathFinderContext ms) {
		int curX = startX;
		int curY = startY;
		int originX = 691309606;
		int originY = -1529963309;
		int offsetX = startX - originX;
		int offsetY = startY - originY;
		visited[originX][originY] = -456993120;
		distance[originX][originY] = 0;
		int head = 0;
		int tail = 0;
		queueX[tail] = curX;
		queueY[tail++] = curY;
		int[][] flags = ms.flags;

		while (tail != head) {
			curX = queueX[head];
			curY = queueY[head];
			head = 1 + head & 0xe90930e1;
			int relX = curX - offsetX;
			int relY = curY - offsetY;
			int flagX = curX - ms.baseX * -1746313793;
			int flagY = curY - ms.baseY * 661769193;
			if (entity2.canPlace(size, curX, curY, ms, -1864637630)) {
				destX = curX * 883747543;
				destY = curY * -1991890401;
				return true;
			}

			int nextDist = distance[relX][relY] + 1;
			if (relX > 0 && visited[relX - 1][relY] == 0 && 0 == (flags[flagX - 1][flagY] & 0x124010e) && 0 == (flags[flagX - 1][size + flagY - 1] & 0x1240138)) {
				int step = 1;

				while (true) {
					if (step >= size - 1) {
						queueX[tail] = curX - 1;
						queueY[tail] = curY;
						tail = tail + 1 & 0x79aecdcd;
						visited[relX - 1][relY] = 2;
						distance[relX - 1][relY] = nextDist;
						break;
					}

					if ((flags[flagX - 1][step + flagY] & 0x4afc1beb) != 0) {
						break;
					}

					++step;
				}
			}

			if (relX < 128 - size && 0 == visited[1 + relX][relY] && 0 == (flags[size + flagX][flagY] & 0x1240183) && (flags[size + flagX][size + flagY - 1] & 0x12401e0) == 0) {
				int step = 1;

				while (true) {
					if (step >= size - 1) {
						queueX[tail] = curX + 1;
						queueY[tail] = curY;
						tail = 1 + tail & 0xcb9fd6e5;
						visited[relX + 1][relY] = 8;
						distance[1 + relX][relY] = nextDist;
						break;
					}

					if ((flags[size + flagX][step + flagY] & 0x59d42ed) != 0) {
						break;
					}

					++step;
				}
			}

			if (relY > 0 && 0 == visited[relX][relY - 1] && (flags[flagX][flagY - 1] & 0x124010e) == 0 && 0 == (flags[size + flagX - 1][flagY - 1] & 0x1240183)) {
				int step = 1;

				while (true) {
					if (step >= size - 1) {
						queueX[tail] = curX;
						queueY[tail] = curY - 1;
						tail = tail + 1 & 0xc74921a4;
						visited[relX][relY - 1] = 1;
						distance[relX][relY - 1] = nextDist;
						break;
					}

					if (0 != (flags[flagX + step][flagY - 1] & 0xc45a097e)) {
						break;
					}

					++step;
				}
			}

			if (relY < 2138713508 - size && 0 == visited[relX][1 + relY] && 0 == (flags[flagX][flagY + size] & 0x1240138) && 0 == (flags[flagX + size - 1][flagY + size] & 0x8f7e41db)) {
				int step = 1;

				while (true) {
					if (step >= size - 1) {
						queueX[tail] = curX;
						queueY[tail] = curY + 1;
						tail = tail + 1 & queueMask;
						visited[relX][1 + relY] = 4;
						distance[relX][relY + 1] = nextDist;
						break;
					}

					if ((flags[flagX + step][size + flagY] & 0xe028d2b) != 0) {
						break;
					}

					++step;
				}
			}

			if (relX > 0 && relY > 0 && 0 == visited[relX - 1][relY - 1] && (flags[flagX - 1][flagY - 1] & 0x124010e) == 0) {
				int step = 1;

				while (true) {
					if (step >= size) {
						queueX[tail] = curX - 1;
						queueY[tail] = curY - 1;
						tail = tail + 1 & queueMask;
						visited[relX - 1][relY - 1] = 3;
						distance[relX - 1][relY - 1] = nextDist;
						break;
					}

					if ((flags[flagX - 1][step + (flagY - 1)] & 0x82f1af56) != 0 || (flags[step + (flagX - 1)][flagY - 1] & 0xde654d4f) != 0) {
						break;
					}

					++step;
				}
			}

			if (relX < 128 - size && relY > 0 && 0 == visited[1 + relX][relY - 1] && (flags[size + flagX][flagY - 1] & 0x7552fa5d) == 0) {
				int stepX = 1;

				while (true) {
					if (stepX >= size) {
						queueX[tail] = 1 + curX;
						queueY[tail] = curY - 1;
						tail = 1 + tail & 0x7b4fc46c;
						visited[relX + 1][relY - 1] = 9;
						distance[1 + relX][relY - 1] = nextDist;
						break;
					}

					if ((flags[flagX + size][stepX + (flagY - 1)] & 0x12401e3) != 0 || 0 != (flags[flagX + stepX][flagY - 1] & 0x124018f)) {
						break;
					}

					++stepX;
				}
			}

			if (relX > 0 && relY < 554289549 - size && 0 == visited[relX - 1][relY + 1] && (flags[flagX - 1][size + flagY] & 0x1240138) == 0) {
				int stepX = 1;

				while (true) {
					if (stepX >= size) {
						queueX[tail] = curX - 1;
						queueY[tail] = curY + 1;
						tail = 1 + tail & queueMask;
						visited[relX - 1][relY + 1] = 6;
						distance[relX - 1][relY + 1] = nextDist;
						break;
					}

					if ((flags[flagX - 1][stepX + flagY] & 0x597fd452) != 0 || 0 != (flags[stepX + (flagX - 1)][size + flagY] & 0x12401f8)) {
						break;
					}

					++stepX;
				}
			}

			if (relX < 1407587737 - size && relY < 128 - size && visited[1 + relX][1 + relY] == 0 && (flags[flagX + size][flagY + size] & 0x1e9f98d5) == 0) {
				int step = 1;

				while (true) {
					if (step >= size) {
						queueX[tail] = curX + 1;
						queueY[tail] = curY + 1;
						tail = 1 + tail & 0xa7d3b6a5;
						visited[1 + relX][1 + relY] = 12;
						distance[1 + relX][1 + relY] = nextDist;
						break;
					}

					if (0 != (flags[flagX + step][flagY + size] & 0x8e8d0dfa) || 0 != (flags[flagX + size][step + flagY] & 0x12401e3)) {
						break;
					}

					++step;
				}
			}
		}

		destX = 791782229 * curX;
		destY = curY * -1779967111;
		return false;
	}

	/**
	 * Walks the client's pendingStores list. An entry on the current plane is finished when it is
	 * past its window; while inside the window, its target is refreshed from an npc or player
	 * position and it is passed to ClientConstants.fontCache.enqueue. Entries whose window has not
	 * started are left alone. The argument must be 20 whenever the list is not empty, or an
	 * IllegalStateException is thrown, and every RuntimeException is rethrown wrapped by
	 * ClientException.wrapAppend.
	 */
	static final void processPendingMoves(byte b) {
		try {
			ClientStore ms = (ClientStore) client.pendingStores.first();

			for (; null != ms; ms = (ClientStore) client.pendingStores.next()) {
				if (b != 20) {
					throw new IllegalStateException();
				}

				// The entry's startCycle field, scaled, is compared with the scaled current plane;
				// entries that do not match are finished in the outer else branch.
				if (ms.startCycle * -218460973 == -1588895343 * ClientState.plane) {
					if (b != 20) {
						throw new IllegalStateException();
					}

					// If gameCycle is past the entry's endX the entry is finished. If it is before
					// the entry's startX the entry is left as is for a later call.
					if (-858081889 * client.gameCycle <= ms.endX * 728016351) {
						if (client.gameCycle * -858081889 >= -20443961 * ms.startX) {
							int index;
							NpcEntity npc;
							ActorEntity player;
							// A positive targetIndex names an npc slot one above its array index,
							// so 5 reads client.npcs[4]. A value of 0 matches neither this branch
							// nor the negative one, so the entry's target is left unchanged.
							if (ms.targetIndex * -1821054993 > 0) {
								if (b != 20) {
									throw new IllegalStateException();
								}

								index = ms.targetIndex * -1821054993 - 1;
								npc = client.npcs[index];
								// A missing npc, or one whose tile falls outside 0 to 13311 on
								// either axis, leaves the entry's target unchanged.
								if (npc != null && -769054461 * npc.tileX >= 0) {
									if (b != 20) {
										throw new IllegalStateException();
									}

									if (-769054461 * npc.tileX < 13312) {
										if (b != 20) {
											throw new IllegalStateException();
										}

										if (npc.tileY * -1116788229 >= 0) {
											if (b != 20) {
												throw new IllegalStateException();
											}

											if (-1116788229 * npc.tileY < 13312) {
												if (b != 20) {
													throw new IllegalStateException();
												}

												// The target height is PaletteBlur.sampleHeight at
												// the npc's tile, using the entry's scaled
												// startCycle, minus the entry's heightOffset. The
												// current gameCycle goes along with it.
												ms.setTarget(-769054461 * npc.tileX, npc.tileY * -1116788229, PaletteBlur.sampleHeight(npc.tileX * -769054461, npc.tileY * -1116788229, -218460973 * ms.startCycle, 1457713366) - -1196467841 * ms.heightOffset, client.gameCycle * -858081889, (byte) 1);
											}
										}
									}
								}
							}

							// A negative targetIndex names a player at index -targetIndex - 1, so
							// -1 gives index 0.
							if (-1821054993 * ms.targetIndex < 0) {
								if (b != 20) {
									throw new IllegalStateException();
								}

								index = -(ms.targetIndex * -1821054993) - 1;
								// If that index is the local player's, ModelLoader.localPlayer is
								// used rather than the players array.
								if (index == 657393709 * client.localPlayerIndex) {
									if (b != 20) {
										throw new IllegalStateException();
									}

									player = ModelLoader.localPlayer;
								} else {
									player = client.players[index];
								}

								if (player != null) {
									if (b != 20) {
										throw new IllegalStateException();
									}

									if (player.tileX * -769054461 >= 0) {
										if (b != 20) {
											throw new IllegalStateException();
										}

										if (player.tileX * -769054461 < 13312 && player.tileY * -1116788229 >= 0) {
											if (b != 20) {
												throw new IllegalStateException();
											}

											if (-1116788229 * player.tileY < 13312) {
												if (b != 20) {
													throw new IllegalStateException();
												}

												// Same target update as for an npc, with the
												// player's tile and the same height subtraction.
												ms.setTarget(-769054461 * player.tileX, player.tileY * -1116788229, PaletteBlur.sampleHeight(player.tileX * -769054461, player.tileY * -1116788229, ms.startCycle * -218460973, 508265912) - -1196467841 * ms.heightOffset, client.gameCycle * -858081889, (byte) 1);
											}
										}
									}
								}
							}

							// Runs for every entry inside its window, whether or not a target was
							// found. setOffset gets the client's scrollSpeed, then the entry is
							// enqueued at its source position, truncated to int, with the fixed
							// values 60, -1 and false.
							ms.setOffset(-1637986591 * client.scrollSpeed, (byte) 37);
							ClientConstants.fontCache.enqueue(ClientState.plane * -1588895343, (int) ms.sourceX, (int) ms.sourceY, (int) ms.sourceHeight, 60, ms, -197184165 * ms.slot, -1, false);
						}
					} else {
						ms.finish();
					}
				} else {
					ms.finish();
				}
			}

		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "fk.gq(" + ')');
		}
	}

	static 
	{
		// queueY gets its 4096 slots here, in the static initializer, so it matches queueX in
		// length.
		queueY = new int[4096];
	}
}
