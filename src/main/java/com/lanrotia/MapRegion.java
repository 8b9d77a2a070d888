/*
 * Keeps one loaded map region as a rectangular grid of TileScene cells, and draws, indexes and
 * hit-tests that grid. A load method takes the region's data, detail and texture files from an
 * ArchiveLoader and decodes them into an ActionSender. It sizes the grid from the decoded minimum
 * and maximum bounds, puts one cell at each decoded SceneRegion's origin, and fills every other
 * cell from the default region, setting ready last. Drawing and lookup methods turn a source
 * rectangle into a clipped tile range with getTileRange and a zoom factor with clampRatio, then
 * walk that range and call into each TileScene. locIndex groups tile objects by id for marker
 * drawing and for callers, and the class also carries static helpers: a script opcode handler, a
 * floor sprite loader and a step that adds one actor to the scene.
 */
package com.lanrotia;

import java.awt.Desktop;
import java.net.URI;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Most draw and index methods read tiles and mapData without a null check, so a load must have
 * finished before they run. getLocsInRect alone tests ready, and returns an empty list until then.
 */
public final class MapRegion {

	static final int TILE_LIMIT = 1002;
	static final int SEED_FLAG = -117;
	/**
	 * Floor sprites passed to each TileScene.loadRegionB call by the drawAndCache and drawRegion
	 * methods; loadFloors builds an array of this kind.
	 */
	Sprite[] floors;
	/**
	 * Overlay map handed to every TileScene this region creates; final, so it is set once by the
	 * constructor and shared by all cells.
	 */
	final HashMap overlays;
	/**
	 * Decoded region data, replaced by a fresh ActionSender on each load. It is read for bounds,
	 * regions, tile definitions, the default region and the background colour.
	 */
	ActionSender mapData;
	/**
	 * Grid indexed [column][row], with column counting from the decoded minimum x and row from the
	 * minimum y. After a completed load every cell holds a TileScene, so loops index it without
	 * null checks. The row count is read from tiles[0], which is valid because every column is
	 * allocated with the same length.
	 */
	TileScene[][] tiles;
	/**
	 * Set true only as the final step of a successful load; it is false while a load runs and
	 * stays false when decode fails.
	 */
	boolean ready = false;
	/**
	 * Set at the start of a load and tested first by each load method; while it is true, a further
	 * load call does nothing.
	 */
	boolean loading = false;
	/**
	 * Set from the decoded minimum x. The draw and range methods combine it with caller
	 * coordinates to place the view origin relative to the grid.
	 */
	int baseX;
	int baseY;
	/**
	 * Set from the region's column span; drawMarkers divides by it to scale a location's x into
	 * the scene width, and regionHeight plays the same role for y.
	 */
	int regionWidth;
	int regionHeight;
	/**
	 * Maps an Integer object id to a list of ObjectLocation entries with that id. It is null until
	 * first built and after clearLocIndex, and drawMarkers rebuilds it when null.
	 */
	HashMap locIndex;
	/**
	 * Written by the cache-drawing methods from the zoom level they pick, right before they
	 * prepare tiles for that level.
	 */
	public int drawLevel = 0;

	/**
	 * One LocLoader per zoom level, keyed by the integer level the cache-drawing methods derive
	 * from the ratio. Each loader is created and initialised on first use and then reused by later
	 * draws at that level.
	 */
	HashMap levelCaches = new HashMap();

	/**
	 * Marker model decoded from the region's marker file when the archive has one; drawMarkers
	 * draws nothing while it is null. A load without a marker file leaves any earlier value in
	 * place.
	 */
	Model marker;


	/**
	 * Stores only the floor sprites and the overlay map. tiles and mapData stay null until a load
	 * method runs, so a draw call made before that throws.
	 */
	public MapRegion(Sprite[] sprites, HashMap overlayMap) {
		try {
			floors = sprites;
			overlays = overlayMap;
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "ad.<init>(" + ')');
		}
	}

	/**
	 * Draws the tiles covering a source rectangle into a destination rectangle, in two passes.
	 * getTileRange clips the tile span to the grid, and tileSize is 64 times clampRatio of
	 * destination width over source width, so it lies between 64 and 512 pixels. Example: a source
	 * span 640 wide drawn 1280 wide gives ratio 2 and tileSize 128.
	 */
	public final void drawTiles(int fromX, int fromY, int toX, int toY, int destLeft, int destTop, int destRight, int destBottom, HashSet destructedSet, HashSet markedSet, int markerCount, int markerPhase, boolean highlight) {
		ArchiveCodec range = this.getTileRange(fromX, fromY, toX, toY, (byte) 110);
		int tileSize = (int)(64.0F * this.clampRatio(destRight - destLeft, toX - fromX, 1519327538));
		// View origin in grid-relative units. Each tile's position minus this origin, times
		// tileSize / 64, gives the tile's pixel offset inside the destination.
		int originX = fromX + 136673257 * this.baseX;
		int originY = fromY + -1128542591 * this.baseY;

		for(int tileX = range.startX * 1032665783; tileX < 858806219 * range.width + 1032665783 * range.startX; ++tileX) {
			for(int tileY = 1386772877 * range.startY; tileY < range.startY * 1386772877 + 2128010551 * range.height; ++tileY) {
				// With highlight set, each tile gets renderAll just before its refreshTiles call,
				// in the same pass.
				if(highlight) {
					this.tiles[tileX][tileY].renderAll((short) 4095);
				}

				// Pixel x of the tile's left edge. With tileSize 128 and a tile 320 units right of
				// the origin, the offset is 128 * 320 / 64 = 640 pixels past destLeft.
				int screenX = destLeft + tileSize * (this.tiles[tileX][tileY].baseX * -253845696 - originX) / 64;
				// Y grows upward from destBottom. Adding 64, one tile's extent, measures to the
				// tile's far edge, so screenY is the tile's top pixel row.
				int screenY = destBottom - tileSize * (this.tiles[tileX][tileY].baseY * -339951808 - originY + 64) / 64;
				this.tiles[tileX][tileY].refreshTiles(screenX, screenY, tileSize, destructedSet, (byte) 1);
			}
		}

		// markedSet objects are drawn in a separate pass that starts after every tile in the range
		// has been refreshed. That pass runs only when markedSet is non-null and markerCount is
		// positive.
		if(null != markedSet && markerCount > 0) {
			for(int tileX = range.startX * 1032665783; tileX < range.width * 858806219 + 1032665783 * range.startX; ++tileX) {
				for(int tileY = range.startY * 1386772877; tileY < range.startY * 1386772877 + 2128010551 * range.height; ++tileY) {
					this.tiles[tileX][tileY].drawObjectsFiltered(markedSet, markerCount, markerPhase, 407663236);
				}
			}
		}

	}

	/**
	 * Loads the named region from the archive into the grid. The map-data group gives the file id
	 * passed to decode, and the data, detail and texture files are wrapped in PacketBuffer2 and
	 * decoded together. While loading is already set the call does nothing. With a non-negative
	 * guard, the checks inside the loops below end the call early, so a full build needs a
	 * negative guard.
	 */
	public void loadRegion(ArchiveLoader archive, String regionName, boolean isLowDetail, byte guard) {
		try {
			if(this.loading) {
				if (guard >= 0) {
					return;
				}

			} else {
				this.ready = false;
				this.loading = true;
				System.nanoTime();
				int mapId = archive.getFileIdByName(archive.getGroupId(MapGroup.MAP_DATA.groupName, 584098157), regionName, -1642554063);
				PacketBuffer2 dataBuffer = new PacketBuffer2(archive.getFileByNameKeyed(MapGroup.MAP_DATA.groupName, regionName, 1491396735));
				PacketBuffer2 detailBuffer = new PacketBuffer2(archive.getFileByNameKeyed(MapGroup.MAP_DETAIL.groupName, regionName, 1491396735));
				PacketBuffer2 textureBuffer = new PacketBuffer2(archive.getFileByNameKeyed(regionName, MapGroup.MAP_TEXTURE.groupName, 1491396735));
				System.nanoTime();
				System.nanoTime();

				// A new ActionSender is made for each load, so no decoded state carries over from
				// the previous region.
				this.mapData = new ActionSender();

				// If decode throws IllegalStateException, the method returns with ready false and
				// loading still true. At that point mapData already points to the new, undecoded
				// ActionSender while tiles still holds the previous grid.
				try {
					this.mapData.decode(dataBuffer, textureBuffer, detailBuffer, mapId, isLowDetail, -1584744810);
				} catch (IllegalStateException e) {
					return;
				}

				this.mapData.initTiles((byte) 3);
				this.mapData.initRegions(477476179);
				this.mapData.initBounds(-1520223073);
				this.baseX = this.mapData.getMinX((byte) 28) * 1798575680;
				this.baseY = this.mapData.getMinY(-1778136097) * 228352064;
				this.regionWidth = (this.mapData.getMaxX(1543967105) - this.mapData.getMinX((byte) 13) + 1) * -781945792;
				this.regionHeight = (this.mapData.getMaxY(473990420) - this.mapData.getMinY(-1778136097) + 1) * 1437647040;
				// Column and row counts are inclusive spans: an x range from 10 to 14 gives 5
				// columns.
				int columns = this.mapData.getMaxX(1543967105) - this.mapData.getMinX((byte) 26) + 1;
				int rows = this.mapData.getMaxY(473990420) - this.mapData.getMinY(-1778136097) + 1;
				System.nanoTime();
				System.nanoTime();

				// Both TileScene static caches are emptied before any cell of the new grid is
				// built.
				TileScene.cacheStore.clear();
				TileScene.mapCache.clear();

				// Every column gets the same length, which the range and neighbour code relies on
				// when it reads tiles[0].length.
				this.tiles = new TileScene[columns][rows];

				// Each decoded SceneRegion fills the cell at its origin minus the grid minimum, so
				// an origin at the minimum lands in column 0. When two regions share an origin,
				// the later one is left in the cell. An origin outside the bounds throws
				// ArrayIndexOutOfBoundsException, which the outer catch wraps in ClientException.
				Iterator regionIterator = this.mapData.regions.iterator();
				while (regionIterator.hasNext()) {
					if (guard >= 0) {
						throw new IllegalStateException();
					}

					SceneRegion region = (SceneRegion) regionIterator.next();
					int regionX = region.originX * -1081795101;
					int regionY = region.originY * -485778823;
					int column = regionX - this.mapData.getMinX((byte) 59);
					int row = regionY - this.mapData.getMinY(-1778136097);
					this.tiles[column][row] = new TileScene(regionX, regionY, this.mapData.getBackgroundColor(-717137827), this.overlays);
					this.tiles[column][row].reloadRegion(region, this.mapData.tileDefinitions, 1696479959);
				}

				// The second pass gives every cell that no region filled a TileScene built from
				// the default region, leaving the whole grid non-null.
				for(int i = 0; i < columns; ++i) {
					if (guard >= 0) {
						throw new IllegalStateException();
					}
					for (int j = 0; j < rows; ++j) {
						if (guard >= 0) {
							return;
						}
						if (null == this.tiles[i][j]) {
							if (guard >= 0) {
								throw new IllegalStateException();
							}
							this.tiles[i][j] = new TileScene(this.mapData.getMinX((byte) 101) + i, this.mapData.getMinY(-1778136097) + j, this.mapData.getBackgroundColor(-717137827), this.overlays);
							this.tiles[i][j].loadSources(this.mapData.defaultRegion, this.mapData.tileDefinitions, 797631939);
						}

					}
				}

				System.nanoTime();
				System.nanoTime();
				// The marker file is optional; without it, marker keeps whatever value it held
				// before.
				if (archive.hasFileKeyed(MapGroup.MAP_MARKERS.groupName, regionName, -1149245078)) {
					if (guard >= 0) {
						throw new IllegalStateException();
					}
					this.marker = MarkerDecoder.decode(archive.getFileByNameKeyed(MapGroup.MAP_MARKERS.groupName, regionName, 1491396735), 344581557);
				}

				System.nanoTime();
				// Archive data is cleared only after every file this region needs has been read.
				archive.clearPackedData(-1812514643);
				archive.clearAllFiles(307895983);
				// ready is set last, so isReady reports true only once the grid and the marker are
				// in place.
				this.ready = true;
			}
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "ad.o(" + ')');
		}
	}

	/**
	 * Drops the object index. drawMarkers builds a fresh one when it next needs it, and the
	 * getLocIndex methods rebuild it on every call anyway.
	 */
	public final void clearLocIndex(byte guard) {
		try {
			this.locIndex = null;
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "ad.k(" + ')');
		}
	}

	/**
	 * Builds an ArchiveCodec tile range from a source rectangle, with the same clip steps as
	 * getTileRange. A start below zero is moved to zero and the width adjusted, a span that runs
	 * past the grid is cut to what remains, and both sizes are capped at the grid dimensions.
	 */
	ArchiveCodec computeBounds(int fromX, int fromY, int toX, int toY) {
		ArchiveCodec range = new ArchiveCodec(this);
		int fromWorldX = fromX + 55929483 * this.baseX;
		int fromWorldY = fromY + -554567797 * this.baseY;
		int toWorldX = toX + -87838010 * this.baseX;
		int toWorldY = toY + this.baseY * -1128542591;
		int fromTileX = fromWorldX / -992129969;
		int fromTileY = fromWorldY / 64;
		int toTileX = toWorldX / 64;
		int toTileY = toWorldY / 64;
		range.width = -1879337501 * (toTileX - fromTileX + 1);
		range.height = -448436089 * (toTileY - fromTileY + 1);
		range.startX = -337198329 * (fromTileX - this.mapData.getMinX((byte) 54));
		range.startY = -1968265461 * (fromTileY - this.mapData.getMinY(-1778136097));
		if(1032665783 * range.startX < 0) {
			range.width += range.startX * -424379984;
			range.startX = 0;
		}

		if(range.startX * 1032665783 > this.tiles.length - range.width * -1093109850) {
			range.width = -1879337501 * (this.tiles.length - 1032665783 * range.startX);
		}

		if(range.startY * 682103803 < 0) {
			range.height += range.startY * -331718309;
			range.startY = 0;
		}

		if(1502072723 * range.startY > this.tiles[0].length - 2128010551 * range.height) {
			range.height = 599738536 * (this.tiles[0].length - 1386772877 * range.startY);
		}

		range.width = Math.min(range.width * 86802729, this.tiles.length) * -431972254;
		range.height = Math.min(range.height * 2128010551, this.tiles[0].length) * -448436089;
		return range;
	}

	/**
	 * Runs the same load sequence as loadRegion without the guard checks. It decodes into a new
	 * ActionSender, sizes the grid from the decoded bounds, places each SceneRegion, fills the
	 * remaining cells from the default region, reads the optional marker file, clears the archive
	 * data and then sets ready. A decode IllegalStateException returns early with ready false.
	 */
	public void loadRegionFast(ArchiveLoader archive, String regionName, boolean isLowDetail) {
		if(!this.loading) {
			this.ready = false;
			this.loading = true;
			System.nanoTime();
			int mapId = archive.getFileIdByName(archive.getGroupId(MapGroup.MAP_DATA.groupName, 62494424), regionName, -1989954785);
			PacketBuffer2 dataBuffer = new PacketBuffer2(archive.getFileByNameKeyed(MapGroup.MAP_DATA.groupName, regionName, 1491396735));
			PacketBuffer2 detailBuffer = new PacketBuffer2(archive.getFileByNameKeyed(MapGroup.MAP_DETAIL.groupName, regionName, 1491396735));
			PacketBuffer2 textureBuffer = new PacketBuffer2(archive.getFileByNameKeyed(regionName, MapGroup.MAP_TEXTURE.groupName, 1491396735));
			System.nanoTime();
			System.nanoTime();
			this.mapData = new ActionSender();

			try {
				this.mapData.decode(dataBuffer, textureBuffer, detailBuffer, mapId, isLowDetail, -1584744810);
			} catch (IllegalStateException e) {
				return;
			}

			this.mapData.initTiles((byte) 6);
			this.mapData.initRegions(1119929376);
			this.mapData.initBounds(-1067298822);
			this.baseX = this.mapData.getMinX((byte) 115) * 1798575680;
			this.baseY = this.mapData.getMinY(-1778136097) * 228352064;
			this.regionWidth = (this.mapData.getMaxX(1543967105) - this.mapData.getMinX((byte) 92) + 1) * -781945792;
			this.regionHeight = (this.mapData.getMaxY(473990420) - this.mapData.getMinY(-1778136097) + 1) * 1437647040;
			int columns = this.mapData.getMaxX(1543967105) - this.mapData.getMinX((byte) 64) + 1;
			int rows = this.mapData.getMaxY(473990420) - this.mapData.getMinY(-1778136097) + 1;
			System.nanoTime();
			System.nanoTime();
			TileScene.cacheStore.clear();
			TileScene.mapCache.clear();
			this.tiles = new TileScene[columns][rows];

			// Cells are placed at origin minus the grid minimum, as in loadRegion; a later region
			// with the same origin replaces an earlier one.
			for(SceneRegion region : this.mapData.regions) {
				int regionX = region.originX * -1081795101;
				int regionY = region.originY * -485778823;
				int column = regionX - this.mapData.getMinX((byte) 83);
				int row = regionY - this.mapData.getMinY(-1778136097);
				this.tiles[column][row] = new TileScene(regionX, regionY, this.mapData.getBackgroundColor(-717137827), this.overlays);
				this.tiles[column][row].reloadRegion(region, this.mapData.tileDefinitions, -13684654);
			}

			// Cells that no region covered get the default region, so later loops can index the
			// grid without null checks.
			for(int column = 0; column < columns; ++column) {
				for(int row = 0; row < rows; ++row) {
					if(null == this.tiles[column][row]) {
						this.tiles[column][row] = new TileScene(this.mapData.getMinX((byte) 54) + column, this.mapData.getMinY(-1778136097) + row, this.mapData.getBackgroundColor(-717137827), this.overlays);
						this.tiles[column][row].loadSources(this.mapData.defaultRegion, this.mapData.tileDefinitions, 1908220476);
					}
				}
			}

			System.nanoTime();
			System.nanoTime();
			if(archive.hasFileKeyed(MapGroup.MAP_MARKERS.groupName, regionName, -738298219)) {
				this.marker = MarkerDecoder.decode(archive.getFileByNameKeyed(MapGroup.MAP_MARKERS.groupName, regionName, 1491396735), 344581557);
			}

			System.nanoTime();
			archive.clearPackedData(-1830916692);
			archive.clearAllFiles(1619804919);
			this.ready = true;
		}
	}

	/**
	 * Fills an eight-entry neighbour array indexed by LocShape.getValue. Any neighbour outside the
	 * grid is set to null. The grid is rectangular, so the height of column 0 stands for every
	 * column.
	 */
	void fillNeighbours(int column, int row, TileScene[] neighbours, int guard) {
		try {
			// Edge flags decide which slots are set to null. Column 0 has no west neighbour and
			// the last column no east one; row 0 has no south neighbour and the last row of column
			// 0 no north one. The callers shown here pass guards below -529688479, so none of the
			// guard branches fire for them.
			boolean atWest = column <= 0;
			boolean atEast = column >= this.tiles.length - 1;
			boolean southEdge;
			if(row <= 0) {
				if(guard >= -529688479) {
					throw new IllegalStateException();
				}

				southEdge = true;
			} else {
				southEdge = false;
			}

			// Example: in a 3 by 3 grid, cell (0, 0) gets only three neighbours, at row + 1,
			// column + 1 and the corner column + 1, row + 1. The other five slots are null.
			boolean atSouth = southEdge;
			boolean atNorth = row >= this.tiles[0].length - 1;
			// The slot keyed by DIAGONAL_WALL_DECORATION takes the cell at row + 1 in the same
			// column.
			if(atNorth) {
				if(guard >= -529688479) {
					return;
				}

				neighbours[LocShape.DIAGONAL_WALL_DECORATION.getValue(-369819377)] = null;
			} else {
				neighbours[LocShape.DIAGONAL_WALL_DECORATION.getValue(-369819377)] = this.tiles[column][row + 1];
			}

			// WALL_CORNER_DECORATION takes column + 1, row + 1 and FLOOR_DECORATION takes column -
			// 1, row + 1. Each is null when either of the two edges it would cross is reached.
			int northEastIndex = LocShape.WALL_CORNER_DECORATION.getValue(-369819377);
			TileScene northEast;
			if(!atNorth) {
				if(guard >= -529688479) {
					throw new IllegalStateException();
				}

				if(!atEast) {
					northEast = this.tiles[column + 1][row + 1];
				} else {
					if(guard >= -529688479) {
						throw new IllegalStateException();
					}

					northEast = null;
				}
			} else {
				northEast = null;
			}
			neighbours[northEastIndex] = northEast;

			int northWestIndex = LocShape.FLOOR_DECORATION.getValue(-369819377);
			TileScene northWest;
			if(!atNorth) {
				if(!atWest) {
					northWest = this.tiles[column - 1][row + 1];
				} else {
					if(guard >= -529688479) {
						throw new IllegalStateException();
					}

					northWest = null;
				}
			} else {
				northWest = null;
			}
			neighbours[northWestIndex] = northWest;

			// WALL_DIAGONAL takes column + 1 on the same row, and is null at the last column.
			neighbours[LocShape.WALL_DIAGONAL.getValue(-369819377)] = atEast ? null : this.tiles[column + 1][row];

			// WALL_DECORATION takes column - 1 on the same row, and is null at column 0.
			int westIndex = LocShape.WALL_DECORATION.getValue(-369819377);
			TileScene west;
			if(atWest) {
				if(guard >= -529688479) {
					throw new IllegalStateException();
				}

				west = null;
			} else {
				west = this.tiles[column - 1][row];
			}
			neighbours[westIndex] = west;

			// WALL_L_CORNER takes row - 1. WALL_CORNER and WALL_STRAIGHT below take the lower
			// corners at column + 1 and column - 1.
			neighbours[LocShape.WALL_L_CORNER.getValue(-369819377)] = atSouth ? null : this.tiles[column][row - 1];

			int southEastIndex = LocShape.WALL_CORNER.getValue(-369819377);
			TileScene southEast;
			if(!atSouth) {
				if(guard >= -529688479) {
					throw new IllegalStateException();
				}

				if(!atEast) {
					southEast = this.tiles[column + 1][row - 1];
				} else {
					if(guard >= -529688479) {
						throw new IllegalStateException();
					}

					southEast = null;
				}
			} else {
				southEast = null;
			}
			neighbours[southEastIndex] = southEast;

			int southWestIndex = LocShape.WALL_STRAIGHT.getValue(-369819377);
			TileScene southWest;
			if(!atSouth) {
				if(!atWest) {
					southWest = this.tiles[column - 1][row - 1];
				} else {
					if(guard >= -529688479) {
						throw new IllegalStateException();
					}

					southWest = null;
				}
			} else {
				southWest = null;
			}
			neighbours[southWestIndex] = southWest;
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "ad.h(" + ')');
		}
	}

	/**
	 * Draws the marker model into the scene rectangle. Then, when cycle is positive and falls in
	 * the shown half of its blink period, it draws a small circle at each location of every id in
	 * destructedSet. tick must be non-zero, because cycle % tick throws ArithmeticException for
	 * zero. Example: with tick 30, circles show for cycle % 30 from 0 to 14 and are hidden from 15
	 * to 29.
	 */
	public void drawMarkers(int x, int y, int sceneWidth, int sceneHeight, HashSet destructedSet, int cycle, int tick, int guard) {
		try {
			if(null == this.marker) {
				if(guard <= -1505957184) {
					throw new IllegalStateException();
				}

			} else {
				this.marker.draw(x, y, sceneWidth, sceneHeight);
				if(cycle > 0) {
					if(guard <= -1505957184) {
						throw new IllegalStateException();
					}

					// Markers blink: drawn during the first half of each period
					if(cycle % tick < tick / 2) {
						if(this.locIndex == null) {
							if(guard <= -1505957184) {
								return;
							}

							// The index is built only when absent; an index that already exists is
							// reused as it stands, even if tiles changed.
							this.rebuildLocIndex(-1782970232);
						}

						Iterator idIterator = destructedSet.iterator();

						while(idIterator.hasNext()) {
							if(guard <= -1505957184) {
								throw new IllegalStateException();
							}

							// Each element of destructedSet is read as an Integer id; an id with
							// no entry in the index draws nothing.
							int objectId = ((Integer)idIterator.next()).intValue();
							List locations = (List)this.locIndex.get(Integer.valueOf(objectId));
							if(null == locations) {
								if(guard <= -1505957184) {
									throw new IllegalStateException();
								}
							} else {
								Iterator locationIterator = locations.iterator();

								while(locationIterator.hasNext()) {
									if(guard <= -1505957184) {
										return;
									}

									ObjectLocation location = (ObjectLocation)locationIterator.next();
									// Each location's offset from the region base is scaled from
									// region size to scene size, so a location halfway across the
									// region lands sceneWidth / 2 to the right of x. Y is flipped,
									// so a larger world y draws higher, measured up from y +
									// sceneHeight.
									int offsetX = (location.worldLocation.x * 1192332417 - 136673257 * this.baseX) * sceneWidth / (this.regionWidth * -1429969103);
									int offsetY = (location.worldLocation.y * -729811397 - -1128542591 * this.baseY) * sceneHeight / (this.regionHeight * 911884203);
									Rasterizer.fillCircleAlpha(x + offsetX, y + sceneHeight - offsetY, 2, 16776960, 256);
								}
							}
						}

						return;
					}

					if(guard <= -1505957184) {
						throw new IllegalStateException();
					}
				}
			}
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "ad.m(" + ')');
		}
	}

	/**
	 * Returns the objects that the tiles in view report at a screen point, for a source rectangle
	 * mapped into a destination rectangle. Each tile in the clipped range is placed on screen as
	 * in drawTiles, with destY + destHeight as the bottom edge, and collectObjectsAtPoint does the
	 * hit test. Results are appended column by column, with rows in increasing order; a region
	 * that is not ready gives an empty list.
	 */
	public List getLocsInRect(int fromX, int fromY, int toX, int toY, int destX, int destY, int destWidth, int destHeight, int pointX, int pointY, int guard) {
		try {
			List result = new LinkedList();
			if(!this.ready) {
				if(guard == -680247873) {
					throw new IllegalStateException();
				}

				return result;
			}

			ArchiveCodec range = this.getTileRange(fromX, fromY, toX, toY, (byte) 82);
			int tileSize = (int)(64.0F * this.clampRatio(destWidth, toX - fromX, -1441360137));
			int originX = fromX + 136673257 * this.baseX;
			int originY = fromY + this.baseY * -1128542591;

			for(int tileX = 1032665783 * range.startX; tileX < 1032665783 * range.startX + 858806219 * range.width; ++tileX) {
				if(guard == -680247873) {
					throw new IllegalStateException();
				}

				for(int tileY = range.startY * 1386772877; tileY < 1386772877 * range.startY + 2128010551 * range.height; ++tileY) {
					if(guard == -680247873) {
						throw new IllegalStateException();
					}

					// Same placement as drawTiles: the offset from the view origin is scaled by
					// tileSize / 64, and y is measured up from the destination bottom to the
					// tile's top row.
					int screenX = tileSize * (this.tiles[tileX][tileY].baseX * -253845696 - originX) / 64 + destX;
					int screenY = destY + destHeight - tileSize * (-339951808 * this.tiles[tileX][tileY].baseY - originY + 64) / 64;
					List found = this.tiles[tileX][tileY].collectObjectsAtPoint(screenX, screenY, tileSize, pointX, pointY, (byte)-41);
					if(!found.isEmpty()) {
						result.addAll(found);
					}
				}
			}

			return result;
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "ad.z(" + ')');
		}
	}

	/**
	 * Rebuilds locIndex from the current tiles on every call and returns the map itself. Because
	 * rebuilds clear and refill that same map, a later rebuild changes what the caller holds.
	 */
	public HashMap getLocIndexA() {
		this.rebuildLocIndex(-1074163008);
		return this.locIndex;
	}

	/**
	 * Reports ready, which is true only after a load has finished; the guard argument is not read.
	 */
	public boolean isReady(int guard) {
		try {
			return this.ready;
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "ad.u(" + ')');
		}
	}

	/**
	 * Same as getLocIndexA: a full rebuild, then the shared map.
	 */
	public HashMap getLocIndexB() {
		this.rebuildLocIndex(-2014198668);
		return this.locIndex;
	}

	/**
	 * Regroups every object of every tile into locIndex, and needs a loaded grid. The map is
	 * created once and then cleared rather than replaced, so references handed out earlier see the
	 * new contents. Objects with the same id share one LinkedList in column, row and tile order:
	 * an id found at cells (2, 0) and (0, 5) lists the (0, 5) entry first, because columns form
	 * the outer loop.
	 */
	void rebuildLocIndex(int guard) {
		try {
			if(this.locIndex == null) {
				if(guard == 2001643721) {
					throw new IllegalStateException();
				}

				this.locIndex = new HashMap();
			}

			this.locIndex.clear();

			for(int column = 0; column < this.tiles.length; ++column) {
				if (guard == 2001643721) {
					throw new IllegalStateException();
				}
				for (int row = 0; row < this.tiles[column].length; ++row) {
					if (guard == 2001643721) {
						throw new IllegalStateException();
					}
					List objects = this.tiles[column][row].getAllObjects(-607735882);
					Iterator objectIterator = objects.iterator();

					while (objectIterator.hasNext()) {
						ObjectLocation location = (ObjectLocation) objectIterator.next();
						// The first object with a given id creates that id's list, and later ones
						// with the same id are appended to it.
						if (!this.locIndex.containsKey(Integer.valueOf(location.id * -1986698667))) {
							if (guard == 2001643721) {
								return;
							}

							LinkedList entries = new LinkedList();
							entries.add(location);
							this.locIndex.put(Integer.valueOf(location.id * -1986698667), entries);
						} else {
							List entries = (List) this.locIndex.get(Integer.valueOf(location.id * -1986698667));
							entries.add(location);
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "ad.y(" + ')');
		}
	}

	/**
	 * Zoom factor of span over range, held between 1 and 8. Examples: 1280 over 640 is 2.0; 5000
	 * over 400 is 12.5 and gives 8; 300 over 400 is 0.75 and gives 1. A zero range with a positive
	 * span divides to infinity and gives 8. Zero over zero is NaN, which fails both bounds and the
	 * snap test, so NaN is returned.
	 */
	float clampRatio(int span, int range, int guard) {
		try {
			float ratio = (float)span / (float)range;
			if(ratio > 8.0F) {
				if(guard == 1376043809) {
					throw new IllegalStateException();
				}

				return 8.0F;
			}

			if(ratio < 1.0F) {
				if(guard == 1376043809) {
					throw new IllegalStateException();
				}

				return 1.0F;
			}

			// Snap to the nearest whole zoom when close enough
			int rounded = Math.round(ratio);
			// Example: 2.03 rounds to 2 and differs from it by 0.03, so 2.0 is returned; 2.3
			// differs by 0.3 and is returned unchanged.
			return Math.abs((float) rounded - ratio) < 0.05F?(float) rounded:ratio;
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "ad.a(" + ')');
		}
	}

	/**
	 * Fills the same eight LocShape slots as fillNeighbours, with no guard checks. The slots take
	 * row + 1, the two upper corners, column + 1, column - 1, row - 1 and the two lower corners,
	 * each null where that cell would fall off the grid.
	 */
	void fillNeighboursB(int column, int row, TileScene[] neighbours) {
		boolean atWest = column <= 0;
		boolean atEast = column >= this.tiles.length - 1;
		boolean atSouth = row <= 0;
		boolean atNorth = row >= this.tiles[0].length - 1;
		if(atNorth) {
			neighbours[LocShape.DIAGONAL_WALL_DECORATION.getValue(-369819377)] = null;
		} else {
			neighbours[LocShape.DIAGONAL_WALL_DECORATION.getValue(-369819377)] = this.tiles[column][row + 1];
		}

		neighbours[LocShape.WALL_CORNER_DECORATION.getValue(-369819377)] = !atNorth && !atEast?this.tiles[column + 1][row + 1]:null;
		neighbours[LocShape.FLOOR_DECORATION.getValue(-369819377)] = !atNorth && !atWest?this.tiles[column - 1][row + 1]:null;
		neighbours[LocShape.WALL_DIAGONAL.getValue(-369819377)] = !atEast?this.tiles[column + 1][row]:null;
		neighbours[LocShape.WALL_DECORATION.getValue(-369819377)] = !atWest?this.tiles[column - 1][row]:null;
		neighbours[LocShape.WALL_L_CORNER.getValue(-369819377)] = !atSouth?this.tiles[column][row - 1]:null;
		neighbours[LocShape.WALL_CORNER.getValue(-369819377)] = !atSouth && !atEast?this.tiles[column + 1][row - 1]:null;
		neighbours[LocShape.WALL_STRAIGHT.getValue(-369819377)] = !atSouth && !atWest?this.tiles[column - 1][row - 1]:null;
	}

	/**
	 * Performs the same steps in the same order as loadRegionFast, including the early return when
	 * decode fails; only the arguments at the call sites differ.
	 */
	public void loadRegionSlow(ArchiveLoader archive, String regionName, boolean isLowDetail) {
		if(!this.loading) {
			this.ready = false;
			this.loading = true;
			System.nanoTime();
			int mapId = archive.getFileIdByName(archive.getGroupId(MapGroup.MAP_DATA.groupName, 1403603952), regionName, -1872055055);
			PacketBuffer2 dataBuffer = new PacketBuffer2(archive.getFileByNameKeyed(MapGroup.MAP_DATA.groupName, regionName, 1491396735));
			PacketBuffer2 detailBuffer = new PacketBuffer2(archive.getFileByNameKeyed(MapGroup.MAP_DETAIL.groupName, regionName, 1491396735));
			PacketBuffer2 textureBuffer = new PacketBuffer2(archive.getFileByNameKeyed(regionName, MapGroup.MAP_TEXTURE.groupName, 1491396735));
			System.nanoTime();
			System.nanoTime();
			this.mapData = new ActionSender();

			try {
				this.mapData.decode(dataBuffer, textureBuffer, detailBuffer, mapId, isLowDetail, -1584744810);
			} catch (IllegalStateException e) {
				return;
			}

			this.mapData.initTiles((byte) -87);
			this.mapData.initRegions(1012633138);
			this.mapData.initBounds(-1860954373);
			this.baseX = this.mapData.getMinX((byte) 56) * 1798575680;
			this.baseY = this.mapData.getMinY(-1778136097) * 228352064;
			this.regionWidth = (this.mapData.getMaxX(1543967105) - this.mapData.getMinX((byte) 81) + 1) * -781945792;
			this.regionHeight = (this.mapData.getMaxY(473990420) - this.mapData.getMinY(-1778136097) + 1) * 1437647040;
			int columns = this.mapData.getMaxX(1543967105) - this.mapData.getMinX((byte) 37) + 1;
			int rows = this.mapData.getMaxY(473990420) - this.mapData.getMinY(-1778136097) + 1;
			System.nanoTime();
			System.nanoTime();
			TileScene.cacheStore.clear();
			TileScene.mapCache.clear();
			this.tiles = new TileScene[columns][rows];

			for(SceneRegion region : this.mapData.regions) {
				int regionX = region.originX * -1081795101;
				int regionY = region.originY * -485778823;
				int column = regionX - this.mapData.getMinX((byte) 33);
				int row = regionY - this.mapData.getMinY(-1778136097);
				this.tiles[column][row] = new TileScene(regionX, regionY, this.mapData.getBackgroundColor(-717137827), this.overlays);
				this.tiles[column][row].reloadRegion(region, this.mapData.tileDefinitions, 1985738224);
			}

			for(int column = 0; column < columns; ++column) {
				for(int row = 0; row < rows; ++row) {
					if(null == this.tiles[column][row]) {
						this.tiles[column][row] = new TileScene(this.mapData.getMinX((byte) 30) + column, this.mapData.getMinY(-1778136097) + row, this.mapData.getBackgroundColor(-717137827), this.overlays);
						this.tiles[column][row].loadSources(this.mapData.defaultRegion, this.mapData.tileDefinitions, 402064186);
					}
				}
			}

			System.nanoTime();
			System.nanoTime();
			if(archive.hasFileKeyed(MapGroup.MAP_MARKERS.groupName, regionName, 55897784)) {
				this.marker = MarkerDecoder.decode(archive.getFileByNameKeyed(MapGroup.MAP_MARKERS.groupName, regionName, 1491396735), 344581557);
			}

			System.nanoTime();
			archive.clearPackedData(-2014737266);
			archive.clearAllFiles(-1950760094);
			this.ready = true;
		}
	}

	/**
	 * Prepares and places cached tile images for a source rectangle. The zoom ratio is rounded up
	 * to a whole level, which selects a LocLoader. Each tile in range then gets loadRegionB with
	 * that loader, its neighbours and the floor sprites, and a second pass places each tile with
	 * updateLocSprite at the screen spots drawTiles uses. Example: ratio 2.5 picks level 3 while
	 * tileSize stays 160, because tileSize uses the unrounded ratio.
	 */
	public final void drawAndCache(int fromX, int fromY, int toX, int toY, int destLeft, int destTop, int destRight, int destBottom) {
		// The rasterizer's pixel target, size and clip are saved before the tile pass, so they can
		// be restored before the placement pass.
		int[] savedPixels = Rasterizer.pixels;
		int savedWidth = Rasterizer.width;
		int savedHeight = Rasterizer.height;
		int[] savedClip = new int[4];
		Rasterizer.getClip(savedClip);
		ArchiveCodec range = this.getTileRange(fromX, fromY, toX, toY, (byte) 105);
		float ratio = this.clampRatio(destRight - destLeft, toX - fromX, 987058561);
		// Ceiling keeps the level from falling below the ratio: 1.0 gives level 1 and 1.2 gives
		// level 2.
		int level = (int)Math.ceil((double)ratio);
		this.drawLevel = level * 475660901;
		// One LocLoader is kept per level and created on first use. The int level autoboxes to
		// the same Integer key used by put and get.
		if(!this.levelCaches.containsKey(level)) {
			LocLoader active = new LocLoader(level);
			active.init(-1788838163);
			this.levelCaches.put(Integer.valueOf(level), active);
		}

		// One eight-slot array is reused for every tile; each fillNeighbours call rewrites the
		// eight LocShape slots before loadRegionB reads them.
		TileScene[] neighbours = new TileScene[8];

		int tileSize;
		int originX;
		for(int tileX = range.startX * 1032665783; tileX < range.width * 858806219 + range.startX * 1032665783; ++tileX) {
			for(int tileY = range.startY * 1386772877; tileY < 1386772877 * range.startY + range.height * 2128010551; ++tileY) {
				this.fillNeighbours(tileX, tileY, neighbours, -945961261);
				// Looked up on every tile, but it always returns the loader stored above for this
				// level.
				LocLoader active = (LocLoader) this.levelCaches.get(Integer.valueOf(level));
				this.tiles[tileX][tileY].loadRegionB(level, active, neighbours, this.floors, (byte) 124);
			}
		}

		// The target and clip saved at entry are restored here, before any updateLocSprite call,
		// so the placement pass draws where the caller's rasterizer state pointed.
		Rasterizer.bindAlt(savedPixels, savedWidth, savedHeight);
		Rasterizer.restoreClip(savedClip);
		tileSize = (int)(ratio * 64.0F);
		originX = fromX + 136673257 * this.baseX;
		int originY = fromY + this.baseY * -1128542591;

		for(int tileX = range.startX * 1032665783; tileX < range.width * 858806219 + 1032665783 * range.startX; ++tileX) {
			for(int tileY = range.startY * 1386772877; tileY < range.height * 2128010551 + 1386772877 * range.startY; ++tileY) {
				int screenX = destLeft + tileSize * (this.tiles[tileX][tileY].baseX * -253845696 - originX) / 64;
				int screenY = destBottom - tileSize * (-339951808 * this.tiles[tileX][tileY].baseY - originY + 64) / 64;
				this.tiles[tileX][tileY].updateLocSprite(screenX, screenY, tileSize, -1981111026);
			}
		}

	}

	/**
	 * Follows drawAndCache's sequence: save the rasterizer state, get or create the level's
	 * LocLoader, run the loadRegionB pass, restore, then run the updateLocSprite pass. Its loop
	 * bounds and screen arithmetic use their own factors.
	 */
	public final void drawAndCacheB(int fromX, int fromY, int toX, int toY, int destLeft, int destTop, int destRight, int destBottom) {
		int[] savedPixels = Rasterizer.pixels;
		int savedWidth = Rasterizer.width;
		int savedHeight = Rasterizer.height;
		int[] savedClip = new int[4];
		Rasterizer.getClip(savedClip);
		ArchiveCodec range = this.getTileRange(fromX, fromY, toX, toY, (byte) 96);
		float ratio = this.clampRatio(destRight - destLeft, toX - fromX, -750420854);
		int level = (int)Math.ceil((double)ratio);
		this.drawLevel = -1772918856 * level;
		if(!this.levelCaches.containsKey(level)) {
			LocLoader active = new LocLoader(level);
			active.init(-1123197811);
			this.levelCaches.put(Integer.valueOf(level), active);
		}

		TileScene[] neighbours = new TileScene[8];

		int tileSize;
		int originX;
		for(int tileX = range.startX * 1032665783; tileX < range.width * 858806219 + range.startX * 1032665783; ++tileX) {
			for(int tileY = range.startY * -1602709959; tileY < 1386772877 * range.startY + range.height * 444859872; ++tileY) {
				this.fillNeighbours(tileX, tileY, neighbours, -1484148505);
				LocLoader active = (LocLoader) this.levelCaches.get(Integer.valueOf(level));
				this.tiles[tileX][tileY].loadRegionB(level, active, neighbours, this.floors, (byte) 54);
			}
		}

		Rasterizer.bindAlt(savedPixels, savedWidth, savedHeight);
		Rasterizer.restoreClip(savedClip);
		tileSize = (int)(ratio * 64.0F);
		originX = fromX + -732126884 * this.baseX;
		int originY = fromY + this.baseY * -844517150;

		for(int tileX = range.startX * 1032665783; tileX < range.width * -727656289 + 1032665783 * range.startX; ++tileX) {
			for(int tileY = range.startY * -1690117914; tileY < range.height * -832273821 + 350107560 * range.startY; ++tileY) {
				int screenX = destLeft + tileSize * (this.tiles[tileX][tileY].baseX * -1730524338 - originX) / 64;
				int screenY = destBottom - tileSize * (-339951808 * this.tiles[tileX][tileY].baseY - originY + 64) / 64;
				this.tiles[tileX][tileY].updateLocSprite(screenX, screenY, tileSize, -1981111026);
			}
		}

	}

	/**
	 * Fills locIndex: creates the map if it is absent, clears it, and walks every tile's objects,
	 * adding each one to a list stored in the map.
	 */
	void computeBoundsUnused(){
		if(this.locIndex == null) {
			this.locIndex = new HashMap();
		}

		this.locIndex.clear();

		for(int column = 0; column < this.tiles.length; ++column) {
			for(int row = 0; row < this.tiles[column].length; ++row) {
				List objects = this.tiles[column][row].getAllObjects(2092685916);
				Iterator objectIterator = objects.iterator();

				while(objectIterator.hasNext()) {
					ObjectLocation location = (ObjectLocation)objectIterator.next();
					if(!this.locIndex.containsKey(Integer.valueOf(location.id * -634587831))) {
						LinkedList entries = new LinkedList();
						entries.add(location);
						this.locIndex.put(Integer.valueOf(location.id * -1986698667), entries);
					} else {
						List entries = (List)this.locIndex.get(Integer.valueOf(location.id * 972128994));
						entries.add(location);
					}
				}
			}
		}
	}

	/**
	 * Has the two-pass shape of drawTiles. The first pass calls renderAll when highlight is set
	 * and then refreshTiles on each tile; the second draws markedSet objects when markedSet is
	 * non-null and markerCount is positive. Its loop bounds and screen arithmetic use their own
	 * factors.
	 */
	public final void drawTilesAlt(int fromX, int fromY, int toX, int toY, int destLeft, int destTop, int destRight, int destBottom, HashSet destructedSet, HashSet markedSet, int markerCount, int markerPhase, boolean highlight) {
		ArchiveCodec range = this.getTileRange(fromX, fromY, toX, toY, (byte) 64);
		int tileSize = (int)(64.0F * this.clampRatio(destRight - destLeft, toX - fromX, -573285620));
		int originX = fromX + 136673257 * this.baseX;
		int originY = fromY + -1128542591 * this.baseY;

		for(int tileX = 1032665783 * range.startX; tileX < 858806219 * range.width + 1032665783 * range.startX; ++tileX) {
			for(int tileY = 1433729478 * range.startY; tileY < range.startY * 1386772877 + 2128010551 * range.height; ++tileY) {
				if(highlight) {
					this.tiles[tileX][tileY].renderAll((short) 4095);
				}

				int screenX = destLeft + tileSize * (this.tiles[tileX][tileY].baseX * -253845696 - originX) / 64;
				int screenY = destBottom - tileSize * (this.tiles[tileX][tileY].baseY * 337401913 - originY - 402281137) / 1298788407;
				this.tiles[tileX][tileY].refreshTiles(screenX, screenY, tileSize, destructedSet, (byte) 122);
			}
		}

		if(null != markedSet && markerCount > 0) {
			for(int tileX = range.startX * 1032665783; tileX < range.width * 356772531 + 11952424 * range.startX; ++tileX) {
				for(int tileY = range.startY * 758812376; tileY < range.startY * 1386772877 + 2128010551 * range.height; ++tileY) {
					this.tiles[tileX][tileY].drawObjectsFiltered(markedSet, markerCount, markerPhase, -2007022755);
				}
			}
		}

	}

	/**
	 * Follows the drawAndCache sequence of save, per-level loader, loadRegionB pass, restore and
	 * updateLocSprite pass, with its own loop and placement factors.
	 */
	public final void drawAndCacheC(int fromX, int fromY, int toX, int toY, int destLeft, int destTop, int destRight, int destBottom) {
		int[] savedPixels = Rasterizer.pixels;
		int savedWidth = Rasterizer.width;
		int savedHeight = Rasterizer.height;
		int[] savedClip = new int[4];
		Rasterizer.getClip(savedClip);
		ArchiveCodec range = this.getTileRange(fromX, fromY, toX, toY, (byte) 43);
		float ratio = this.clampRatio(destRight - destLeft, toX - fromX, 743528503);
		int level = (int)Math.ceil((double)ratio);
		this.drawLevel = 1522243902 * level;
		if(!this.levelCaches.containsKey(level)) {
			LocLoader created = new LocLoader(level);
			created.init(-1332781234);
			this.levelCaches.put(Integer.valueOf(level), created);
		}

		TileScene[] neighbours = new TileScene[8];

		int tileSize;
		int originX;
		for(int tileX = range.startX * 1032665783; tileX < range.width * 1619182559 + range.startX * 1032665783; ++tileX) {
			for(int tileY = range.startY * 1832250923; tileY < 1386772877 * range.startY + range.height * 2128010551; ++tileY) {
				this.fillNeighbours(tileX, tileY, neighbours, -1218588591);
				LocLoader active = (LocLoader) this.levelCaches.get(Integer.valueOf(level));
				this.tiles[tileX][tileY].loadRegionB(level, active, neighbours, this.floors, (byte) 14);
			}
		}

		Rasterizer.bindAlt(savedPixels, savedWidth, savedHeight);
		Rasterizer.restoreClip(savedClip);
		tileSize = (int)(ratio * 64.0F);
		originX = fromX + -1269540874 * this.baseX;
		int originY = fromY + this.baseY * -1418714209;

		for(int tileX = range.startX * 1032665783; tileX < range.width * 440859222 + -1530673222 * range.startX; ++tileX) {
			for(int tileY = range.startY * 1386772877; tileY < range.height * -1570581128 + -1298022233 * range.startY; ++tileY) {
				int screenX = destLeft + tileSize * (this.tiles[tileX][tileY].baseX * -253845696 - originX) / 64;
				int screenY = destBottom - tileSize * (-339951808 * this.tiles[tileX][tileY].baseY - originY - 479546703) / 64;
				this.tiles[tileX][tileY].updateLocSprite(screenX, screenY, tileSize, -1981111026);
			}
		}

	}

	/**
	 * Another two-pass tile draw in the shape of drawTiles: per-tile renderAll and refreshTiles,
	 * then an optional markedSet pass, with its own loop and placement factors.
	 */
	public final void drawTilesBlend(int fromX, int fromY, int toX, int toY, int destLeft, int destTop, int destRight, int destBottom, HashSet destructedSet, HashSet markedSet, int markerCount, int markerPhase, boolean highlight) {
		ArchiveCodec range = this.getTileRange(fromX, fromY, toX, toY, (byte) 100);
		int tileSize = (int)(64.0F * this.clampRatio(destRight - destLeft, toX - fromX, 1227470783));
		int originX = fromX + 794441401 * this.baseX;
		int originY = fromY + -1128542591 * this.baseY;

		for(int tileX = range.startX * 1032665783; tileX < -877247962 * range.width + 1032665783 * range.startX; ++tileX) {
			for(int tileY = -1859882087 * range.startY; tileY < range.startY * 1386772877 + -1217387849 * range.height; ++tileY) {
				if(highlight) {
					this.tiles[tileX][tileY].renderAll((short) 4095);
				}

				int screenX = destLeft + tileSize * (1458562604 * this.tiles[tileX][tileY].baseX - originX) / 64;
				int screenY = destBottom - tileSize * (this.tiles[tileX][tileY].baseY * -339951808 - originY + 64) / -51537832;
				this.tiles[tileX][tileY].refreshTiles(screenX, screenY, tileSize, destructedSet, (byte) 68);
			}
		}

		if(null != markedSet && markerCount > 0) {
			for(int tileX = range.startX * 1032665783; tileX < range.width * 858806219 + 1032665783 * range.startX; ++tileX) {
				for(int tileY = range.startY * 1386772877; tileY < range.startY * 1386772877 + 153236243 * range.height; ++tileY) {
					this.tiles[tileX][tileY].drawObjectsFiltered(markedSet, markerCount, markerPhase, 933680588);
				}
			}
		}

	}

	/**
	 * Runs one script opcode from 3100 to 3129 against the script stacks and client state. It
	 * returns 1 when the opcode is handled and 2 for any other value, including 3102 and 3114.
	 * Operands are taken from ScriptRuntime's int and string stacks by moving the shared stack
	 * counters. Several opcodes build a packet with ArchiveCodec.createPacket, write fields to its
	 * cache buffer and queue it on client.connection.
	 */
	static int runClientOp(int opcode, Script script, boolean secondary, int guard) {
		try {
			if(3100 == opcode) {
				if(guard >= 490920762) {
					throw new IllegalStateException();
				}

				// 3100 pops one string and passes it to BrowserLauncher.invokeLogger with 0 and an
				// empty string.
				String message = ScriptRuntime.stringStack[(StackCounters.stringStackSize -= -29380167) * -1749351287];
				BrowserLauncher.invokeLogger(0, "", message, (short) 304);
				return 1;
			} else if(opcode == 3101) {
				if(guard >= 490920762) {
					throw new IllegalStateException();
				}

				// 3101 pops two ints, the lower slot as x and the one above it as y, and sets them
				// as the local player's path target.
				ScriptFrame.intStackPointer -= -1899546950;
				int targetX = ScriptRuntime.intStack[585666805 * ScriptFrame.intStackPointer];
				int targetY = ScriptRuntime.intStack[585666805 * ScriptFrame.intStackPointer + 1];
				MovementState.setPathTarget(ModelLoader.localPlayer, targetX, targetY, -277966267);
				return 1;
			} else if(opcode == 3103) {
				if(guard >= 490920762) {
					throw new IllegalStateException();
				}

				// 3103 queues an empty TYPE_69 packet and then clears the state of every open
				// child whose pageIndex is 0 or 3; any other pageIndex hits the continue. Finally
				// it enqueues the active widget, if one is set, and drops the reference.
				PoolableNode packet = ArchiveCodec.createPacket(OpcodeType.TYPE_69, client.connection.packetSink, 259418528);
				client.connection.enqueueChecked(packet, -1114779843);

				for(GameResetter node = (GameResetter)client.openChildren.first(); node != null; node = (GameResetter)client.openChildren.next()) {
					if(guard >= 490920762) {
						throw new IllegalStateException();
					}

					if(0 != 840405479 * node.pageIndex) {
						if(guard >= 490920762) {
							throw new IllegalStateException();
						}

						if(node.pageIndex * 840405479 != 3) {
							continue;
						}

						if(guard >= 490920762) {
							throw new IllegalStateException();
						}
					}

					BrowserLauncher.clearEntityState(node, true, (byte) 0);
				}

				if(client.activeWidget != null) {
					if(guard >= 490920762) {
						throw new IllegalStateException();
					}

					EntityQueueOps.enqueue(client.activeWidget, -771426395);
					client.activeWidget = null;
				}

				return 1;
			} else if(3104 == opcode) {
				// 3104 pops a string and sends it as an int in a TYPE_49 packet. A string that
				// isNumeric rejects sends 0, and an accepted one is parsed in base 10.
				String text = ScriptRuntime.stringStack[(StackCounters.stringStackSize -= -29380167) * -1749351287];
				int value = 0;
				if(ActionTargetHolder.isNumeric(text, -570495234)) {
					if(guard >= 490920762) {
						throw new IllegalStateException();
					}

					value = ByteArrayClearer.parseInt(text, 10, true, 946072655);
				}

				PoolableNode packet = ArchiveCodec.createPacket(OpcodeType.TYPE_49, client.connection.packetSink, 259418528);
				packet.cache.writeInt(value, -2056439391);
				client.connection.enqueueChecked(packet, 1481153427);
				return 1;
			} else if(opcode == 3105) {
				if(guard >= 490920762) {
					throw new IllegalStateException();
				}

				// 3105 and 3106 each pop a string and write its length plus one as a byte ahead of
				// the string, in a TYPE_78 and a TYPE_50 packet respectively; for example, "hi" is
				// preceded by 3.
				String text = ScriptRuntime.stringStack[(StackCounters.stringStackSize -= -29380167) * -1749351287];
				PoolableNode packet = ArchiveCodec.createPacket(OpcodeType.TYPE_78, client.connection.packetSink, 259418528);
				packet.cache.writeByte(text.length() + 1, 1782646736);
				packet.cache.writeString(text, (byte) 94);
				client.connection.enqueueChecked(packet, 1735239062);
				return 1;
			} else if(opcode == 3106) {
				if(guard >= 490920762) {
					throw new IllegalStateException();
				}

				String text = ScriptRuntime.stringStack[(StackCounters.stringStackSize -= -29380167) * -1749351287];
				PoolableNode packet = ArchiveCodec.createPacket(OpcodeType.TYPE_50, client.connection.packetSink, 259418528);
				packet.cache.writeByte(text.length() + 1, 2145971450);
				packet.cache.writeString(text, (byte) -17);
				client.connection.enqueueChecked(packet, 194665425);
				return 1;
			} else if(opcode == 3107) {
				// 3107 pops an int and a string and hands both to handleScriptInput. Java
				// evaluates arguments left to right, so the int is popped first.
				ArchiveCodec.handleScriptInput(ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -949773475) * 585666805], ScriptRuntime.stringStack[(StackCounters.stringStackSize -= -29380167) * -1749351287], (byte) -8);
				return 1;
			} else if(opcode == 3108) {
				if(guard >= 490920762) {
					throw new IllegalStateException();
				}

				// 3108 pops three ints, x, y and a component id; it looks the component up with
				// getComponent and shows it at x, y.
				ScriptFrame.intStackPointer -= 1445646871;
				int targetX = ScriptRuntime.intStack[585666805 * ScriptFrame.intStackPointer];
				int targetY = ScriptRuntime.intStack[585666805 * ScriptFrame.intStackPointer + 1];
				int definitionId = ScriptRuntime.intStack[585666805 * ScriptFrame.intStackPointer + 2];
				InterfaceComponent definition = ExceptionWrapper.getComponent(definitionId, -1442578613);
				ColorMath.showDefinition(definition, targetX, targetY, 1331933848);
				return 1;
			} else if(opcode == 3109) {
				if(guard >= 490920762) {
					throw new IllegalStateException();
				}

				ScriptFrame.intStackPointer -= -1899546950;
				int targetX = ScriptRuntime.intStack[585666805 * ScriptFrame.intStackPointer];
				int targetY = ScriptRuntime.intStack[585666805 * ScriptFrame.intStackPointer + 1];
				// 3109 pops x and y, then shows dynamicComponent when secondary is set and
				// staticComponent otherwise.
				InterfaceComponent chosen;
				if(secondary) {
					if(guard >= 490920762) {
						throw new IllegalStateException();
					}

					chosen = ScriptRuntime.dynamicComponent;
				} else {
					chosen = Build.staticComponent;
				}

				InterfaceComponent definition = chosen;
				ColorMath.showDefinition(definition, targetX, targetY, -1160091654);
				return 1;
			} else if(opcode == 3110) {
				if(guard >= 490920762) {
					throw new IllegalStateException();
				}

				// Only a popped value of exactly 1 counts as true; 0, 2 or -1 all give false. The
				// same rule applies to the flags of 3112, 3113 and 3117 to 3127.
				boolean enabled = false;
				if(ScriptRuntime.intStack[585666805 * (ScriptFrame.intStackPointer -= -949773475)] == 1) {
					if(guard >= 490920762) {
						throw new IllegalStateException();
					}

					enabled = true;
				}

				Component2.setting3110 = enabled;
				return 1;
			} else if(3111 == opcode) {
				if(guard >= 490920762) {
					throw new IllegalStateException();
				}

				// 3111 stores actionRenderer.enabled as 1 or 0 in the int stack slot just below
				// the updated stack pointer.
				int[] intStack = ScriptRuntime.intStack;
				int slot = (ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1;
				byte value = 0;
				if (client.actionRenderer.enabled) {
					if(guard >= 490920762) {
						throw new IllegalStateException();
					}

					value = 1;
				}

				intStack[slot] = value;
				return 1;
			} else if(opcode == 3112) {
				if(guard >= 490920762) {
					throw new IllegalStateException();
				}

				// 3112 pops a flag into actionRenderer.enabled and then resets MouseState.
				ActionRenderer renderer = client.actionRenderer;
				boolean enabled = false;
				if(ScriptRuntime.intStack[585666805 * (ScriptFrame.intStackPointer -= -949773475)] == 1) {
					if(guard >= 490920762) {
						throw new IllegalStateException();
					}

					enabled = true;
				}

				renderer.enabled = enabled;
				MouseState.reset(815408664);
				return 1;
			} else if(3113 == opcode) {
				if (guard >= 490920762) {
					throw new IllegalStateException();
				}

				// 3113 pops a URL string and a flag. With flag 1 it first tries Desktop browse and
				// returns at once if that succeeds. If Desktop or BROWSE is unsupported, or browse
				// throws (a malformed URI included), it falls through to the launchers chosen by
				// OS name: names starting with win or mac get their own calls, and any other name
				// uses isOpenJs with mode 2. A flag other than 1 goes straight to isOpenJs with
				// mode 3.
				String url = ScriptRuntime.stringStack[(StackCounters.stringStackSize -= -29380167) * -1749351287];
				boolean useBrowserFlag = false;
				if(ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -949773475) * 585666805] == 1) {
					if(guard >= 490920762) {
						throw new IllegalStateException();
					}

					useBrowserFlag = true;
				}

				boolean useBrowser = useBrowserFlag;
				if(useBrowser) {
					if(Desktop.isDesktopSupported()) {
						if(guard >= 490920762) {
							throw new IllegalStateException();
						}

						if(Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
							if(guard >= 490920762) {
								throw new IllegalStateException();
							}
							try {
								Desktop.getDesktop().browse(new URI(url));
								return 1;
							} catch (Exception e) {
								// Fall back to the platform-specific launchers below
							}
						}
					}

					if(BrowserLauncher.osName.startsWith("win")) {
						if(guard >= 490920762) {
							throw new IllegalStateException();
						}

						PacketBuffer2.isOpenJs(url, 0, (byte) 119);
					} else if(BrowserLauncher.osName.startsWith("mac")) {
						if(guard >= 490920762) {
							throw new IllegalStateException();
						}

						BrowserLauncher.openUrl(url, 1, "openjs");
					} else {
						PacketBuffer2.isOpenJs(url, 2, (byte) 85);
					}
				} else {
					PacketBuffer2.isOpenJs(url, 3, (byte) 127);
				}

				return 1;
			} else if(3115 == opcode) {
				// 3115 pops an int and sends it with writeSmallByte in a TYPE_75 packet.
				int value = ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -949773475) * 585666805];
				PoolableNode packet = ArchiveCodec.createPacket(OpcodeType.TYPE_75, client.connection.packetSink, 259418528);
				packet.cache.writeSmallByte(value, -824824395);
				client.connection.enqueueChecked(packet, 1571123601);
				return 1;
			} else if(3116 == opcode) {
				if(guard >= 490920762) {
					throw new IllegalStateException();
				}

				// 3116 pops an int and two strings. If either string is longer than 500 characters
				// nothing is sent, but the opcode still counts as handled and the operands stay
				// popped. Otherwise a TYPE_94 packet carries a size byte of 1 plus both stringSlot
				// results, then the second string, the int through writeNegByte, and last the
				// first string.
				int value = ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -949773475) * 585666805];
				StackCounters.stringStackSize -= -58760334;
				String first = ScriptRuntime.stringStack[-1749351287 * StackCounters.stringStackSize];
				String second = ScriptRuntime.stringStack[1 + -1749351287 * StackCounters.stringStackSize];
				if(first.length() > 500) {
					if(guard >= 490920762) {
						throw new IllegalStateException();
					}

					return 1;
				} else if(second.length() > 500) {
					if(guard >= 490920762) {
						throw new IllegalStateException();
					}

					return 1;
				} else {
					PoolableNode packet = ArchiveCodec.createPacket(OpcodeType.TYPE_94, client.connection.packetSink, 259418528);
					packet.cache.writeSmallByte(1 + TileScene.stringSlot(first, -1659201790) + TileScene.stringSlot(second, -2070687371), -959031567);
					packet.cache.writeString(second, (byte) 45);
					packet.cache.writeNegByte(value, -615270469);
					packet.cache.writeString(first, (byte) -69);
					client.connection.enqueueChecked(packet, 1219498408);
					return 1;
				}
			} else if(opcode == 3117) {
				if(guard >= 490920762) {
					throw new IllegalStateException();
				}

				// 3117, 3118 and 3119 each store a popped flag into their own client setting.
				boolean enabled = false;
				if(ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -949773475) * 585666805] == 1) {
					if(guard >= 490920762) {
						throw new IllegalStateException();
					}

					enabled = true;
				}

				client.setting3117 = enabled;
				return 1;
			} else if(3118 == opcode) {
				if(guard >= 490920762) {
					throw new IllegalStateException();
				}

				boolean enabled = false;
				if(ScriptRuntime.intStack[585666805 * (ScriptFrame.intStackPointer -= -949773475)] == 1) {
					if(guard >= 490920762) {
						throw new IllegalStateException();
					}

					enabled = true;
				}

				client.setting3118 = enabled;
				return 1;
			} else if(opcode == 3119) {
				if(guard >= 490920762) {
					throw new IllegalStateException();
				}

				boolean enabled = false;
				if(ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -949773475) * 585666805] == 1) {
					if(guard >= 490920762) {
						throw new IllegalStateException();
					}

					enabled = true;
				}

				client.setting3119 = enabled;
				return 1;
			} else if(3120 == opcode) {
				if(guard >= 490920762) {
					throw new IllegalStateException();
				}

				// 3120 to 3123 each set or clear one bit of settingFlags. When the popped value is
				// 1, the flags are ORed with 1, 2, 4 or 8 respectively; otherwise they are ANDed
				// with -2, -3, -5 or -9, which clears only that bit.
				if(ScriptRuntime.intStack[585666805 * (ScriptFrame.intStackPointer -= -949773475)] == 1) {
					if(guard >= 490920762) {
						throw new IllegalStateException();
					}

					client.settingFlags = 968403231 * (1160745695 * client.settingFlags | 1);
				} else {
					client.settingFlags = 968403231 * (1160745695 * client.settingFlags & -2);
				}

				return 1;
			} else if(3121 == opcode) {
				if(guard >= 490920762) {
					throw new IllegalStateException();
				}

				if(ScriptRuntime.intStack[585666805 * (ScriptFrame.intStackPointer -= -949773475)] == 1) {
					if(guard >= 490920762) {
						throw new IllegalStateException();
					}

					client.settingFlags = 968403231 * (1160745695 * client.settingFlags | 2);
				} else {
					client.settingFlags = 968403231 * (1160745695 * client.settingFlags & -3);
				}

				return 1;
			} else if(3122 == opcode) {
				if(ScriptRuntime.intStack[585666805 * (ScriptFrame.intStackPointer -= -949773475)] == 1) {
					if(guard >= 490920762) {
						throw new IllegalStateException();
					}

					client.settingFlags = 968403231 * (1160745695 * client.settingFlags | 4);
				} else {
					client.settingFlags = 968403231 * (1160745695 * client.settingFlags & -5);
				}

				return 1;
			} else if(opcode == 3123) {
				if(guard >= 490920762) {
					throw new IllegalStateException();
				}

				if(ScriptRuntime.intStack[585666805 * (ScriptFrame.intStackPointer -= -949773475)] == 1) {
					if(guard >= 490920762) {
						throw new IllegalStateException();
					}

					client.settingFlags = 968403231 * (1160745695 * client.settingFlags | 8);
				} else {
					client.settingFlags = 968403231 * (1160745695 * client.settingFlags & -9);
				}

				return 1;
			} else if(opcode == 3124) {
				if(guard >= 490920762) {
					throw new IllegalStateException();
				}

				// 3124 clears every flag at once, taking no operand.
				client.settingFlags = 0;
				return 1;
			} else if(3125 == opcode) {
				// 3125 and 3126 store a popped flag in their settings; 3127 passes its flag to
				// PlayerSync.toggleSetting instead of a field.
				client.setting3125 = 1 == ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -949773475) * 585666805];
				return 1;
			} else if(3126 == opcode) {
				if(guard >= 490920762) {
					throw new IllegalStateException();
				}

				boolean enabled = false;
				if(ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -949773475) * 585666805] == 1) {
					if(guard >= 490920762) {
						throw new IllegalStateException();
					}

					enabled = true;
				}

				client.setting3126 = enabled;
				return 1;
			} else if(3127 == opcode) {
				if(guard >= 490920762) {
					throw new IllegalStateException();
				}

				boolean enabled = false;
				if(ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -949773475) * 585666805] == 1) {
					if(guard >= 490920762) {
						throw new IllegalStateException();
					}

					enabled = true;
				}

				PlayerSync.toggleSetting(enabled, 494954997);
				return 1;
			} else if(3128 == opcode) {
				if(guard >= 490920762) {
					throw new IllegalStateException();
				}

				// 3128 stores setting3128 as 1 or 0 in the int stack slot below the updated
				// pointer, as 3111 does.
				ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = client.setting3128?1:0;
				return 1;
			} else if(3129 == opcode) {
				// 3129 pops two ints into setting3129First and setting3129Second, with the lower
				// slot going to the first.
				ScriptFrame.intStackPointer -= -1899546950;
				client.setting3129First = ScriptRuntime.intStack[ScriptFrame.intStackPointer * 585666805] * -1399180393;
				client.setting3129Second = ScriptRuntime.intStack[585666805 * ScriptFrame.intStackPointer + 1] * 629446465;
				return 1;
			} else {
				// For an unhandled opcode, 2 tells the caller nothing was done; neither stack
				// counter is moved.
				return 2;
			}
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "ad.a(" + ')');
		}
	}

	/**
	 * Same slot layout as fillNeighboursB: eight LocShape slots, each null where its cell would
	 * fall off the grid.
	 */
	void fillNeighboursC(int column, int row, TileScene[] neighbours) {
		boolean atWest = column <= 0;
		boolean atEast = column >= this.tiles.length - 1;
		boolean atSouth = row <= 0;
		boolean atNorth = row >= this.tiles[0].length - 1;
		if(atNorth) {
			neighbours[LocShape.DIAGONAL_WALL_DECORATION.getValue(-369819377)] = null;
		} else {
			neighbours[LocShape.DIAGONAL_WALL_DECORATION.getValue(-369819377)] = this.tiles[column][row + 1];
		}

		neighbours[LocShape.WALL_CORNER_DECORATION.getValue(-369819377)] = !atNorth && !atEast?this.tiles[column + 1][row + 1]:null;
		neighbours[LocShape.FLOOR_DECORATION.getValue(-369819377)] = !atNorth && !atWest?this.tiles[column - 1][row + 1]:null;
		neighbours[LocShape.WALL_DIAGONAL.getValue(-369819377)] = !atEast?this.tiles[column + 1][row]:null;
		neighbours[LocShape.WALL_DECORATION.getValue(-369819377)] = !atWest?this.tiles[column - 1][row]:null;
		neighbours[LocShape.WALL_L_CORNER.getValue(-369819377)] = !atSouth?this.tiles[column][row - 1]:null;
		neighbours[LocShape.WALL_CORNER.getValue(-369819377)] = !atSouth && !atEast?this.tiles[column + 1][row - 1]:null;
		neighbours[LocShape.WALL_STRAIGHT.getValue(-369819377)] = !atSouth && !atWest?this.tiles[column - 1][row - 1]:null;
	}

	/**
	 * Same as getLocIndexA: a full rebuild, then the shared map; the guard argument is not read.
	 */
	public HashMap getLocIndexC(byte guard) {
		try {
			this.rebuildLocIndex(1399768724);
			return this.locIndex;
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "ad.x(" + ')');
		}
	}

	/**
	 * Same slot layout as fillNeighboursB, with the row count taken from column 0.
	 */
	void fillNeighboursD(int column, int row, TileScene[] neighbours) {
		boolean atWest = column <= 0;
		boolean atEast = column >= this.tiles.length - 1;
		boolean atSouth = row <= 0;
		boolean atNorth = row >= this.tiles[0].length - 1;
		if(atNorth) {
			neighbours[LocShape.DIAGONAL_WALL_DECORATION.getValue(-369819377)] = null;
		} else {
			neighbours[LocShape.DIAGONAL_WALL_DECORATION.getValue(-369819377)] = this.tiles[column][row + 1];
		}

		neighbours[LocShape.WALL_CORNER_DECORATION.getValue(-369819377)] = !atNorth && !atEast?this.tiles[column + 1][row + 1]:null;
		neighbours[LocShape.FLOOR_DECORATION.getValue(-369819377)] = !atNorth && !atWest?this.tiles[column - 1][row + 1]:null;
		neighbours[LocShape.WALL_DIAGONAL.getValue(-369819377)] = !atEast?this.tiles[column + 1][row]:null;
		neighbours[LocShape.WALL_DECORATION.getValue(-369819377)] = !atWest?this.tiles[column - 1][row]:null;
		neighbours[LocShape.WALL_L_CORNER.getValue(-369819377)] = !atSouth?this.tiles[column][row - 1]:null;
		neighbours[LocShape.WALL_CORNER.getValue(-369819377)] = !atSouth && !atEast?this.tiles[column + 1][row - 1]:null;
		neighbours[LocShape.WALL_STRAIGHT.getValue(-369819377)] = !atSouth && !atWest?this.tiles[column - 1][row - 1]:null;
	}

	/**
	 * Turns a source rectangle into the block of grid cells it overlaps, clipped to the grid. Both
	 * corners are shifted by the region base and divided by 64 to get tile indices; width and
	 * height count tiles inclusively, and the start is made relative to the grid minimum. Example:
	 * x running from 200 to 700 after the shift covers tiles 3 to 10, a width of 8. Callers in
	 * this class pass positive guards, so its guard throws do not fire for them.
	 */
	ArchiveCodec getTileRange(int fromX, int fromY, int toX, int toY, byte guard) {
		try {
			ArchiveCodec range = new ArchiveCodec(this);
			int fromWorldX = fromX + 136673257 * this.baseX;
			int fromWorldY = fromY + -1128542591 * this.baseY;
			int toWorldX = toX + 136673257 * this.baseX;
			int toWorldY = toY + this.baseY * -1128542591;
			// Integer division truncates toward zero, so a corner at -10 maps to tile 0 rather
			// than -1.
			int fromTileX = fromWorldX / 64;
			int fromTileY = fromWorldY / 64;
			int toTileX = toWorldX / 64;
			int toTileY = toWorldY / 64;
			range.width = (toTileX - fromTileX + 1) * -1879337501;
			range.height = -448436089 * (toTileY - fromTileY + 1);
			range.startX = -337198329 * (fromTileX - this.mapData.getMinX((byte) 94));
			range.startY = (fromTileY - this.mapData.getMinY(-1778136097)) * 1924165957;
			// A start left of the grid is moved to column 0 and the width adjusted, and a span
			// that runs past the last column is cut to the columns that remain. Rows then go
			// through the same two steps.
			if(1032665783 * range.startX < 0) {
				range.width += range.startX * -1848339643;
				range.startX = 0;
			}

			if(range.startX * 1032665783 > this.tiles.length - range.width * 858806219) {
				if(guard <= 0) {
					throw new IllegalStateException();
				}

				range.width = -1879337501 * (this.tiles.length - 1032665783 * range.startX);
			}

			if(range.startY * 1386772877 < 0) {
				if(guard <= 0) {
					throw new IllegalStateException();
				}

				range.height += range.startY * -331718309;
				range.startY = 0;
			}

			if(1386772877 * range.startY > this.tiles[0].length - 2128010551 * range.height) {
				range.height = -448436089 * (this.tiles[0].length - 1386772877 * range.startY);
			}

			// Width and height are finally capped at the grid's column and row counts.
			range.width = Math.min(range.width * 858806219, this.tiles.length) * -1879337501;
			range.height = Math.min(range.height * 2128010551, this.tiles[0].length) * -448436089;
			return range;
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "ad.i(" + ')');
		}
	}

	/**
	 * Computes the same tile range as getTileRange, without the guard checks or exception
	 * wrapping.
	 */
	ArchiveCodec computeBoundsB(int fromX, int fromY, int toX, int toY) {
		ArchiveCodec range = new ArchiveCodec(this);
		int fromWorldX = fromX + 136673257 * this.baseX;
		int fromWorldY = fromY + -1128542591 * this.baseY;
		int toWorldX = toX + 136673257 * this.baseX;
		int toWorldY = toY + this.baseY * -1128542591;
		int fromTileX = fromWorldX / 64;
		int fromTileY = fromWorldY / 64;
		int toTileX = toWorldX / 64;
		int toTileY = toWorldY / 64;
		range.width = (toTileX - fromTileX + 1) * -1879337501;
		range.height = -448436089 * (toTileY - fromTileY + 1);
		range.startX = -337198329 * (fromTileX - this.mapData.getMinX((byte) 104));
		range.startY = (fromTileY - this.mapData.getMinY(-1778136097)) * 1924165957;
		if(1032665783 * range.startX < 0) {
			range.width += range.startX * -1848339643;
			range.startX = 0;
		}

		if(range.startX * 1032665783 > this.tiles.length - range.width * 858806219) {
			range.width = -1879337501 * (this.tiles.length - 1032665783 * range.startX);
		}

		if(range.startY * 1386772877 < 0) {
			range.height += range.startY * -331718309;
			range.startY = 0;
		}

		if(1386772877 * range.startY > this.tiles[0].length - 2128010551 * range.height) {
			range.height = -448436089 * (this.tiles[0].length - 1386772877 * range.startY);
		}

		range.width = Math.min(range.width * 858806219, this.tiles.length) * -1879337501;
		range.height = Math.min(range.height * 2128010551, this.tiles[0].length) * -448436089;
		return range;
	}

	/**
	 * Reports ready, as isReady does.
	 */
	public boolean isReadyC() {
		return this.ready;
	}

	public boolean isReadyB() {
		return this.ready;
	}

	public boolean isReadyD() {
		return this.ready;
	}

	/**
	 * Follows the drawAndCache steps: save the rasterizer target and clip, get or create the
	 * level's LocLoader, run loadRegionB over the range, restore, then place each tile with
	 * updateLocSprite. With any guard other than -590495595, the checks below throw or return
	 * before any tile is processed.
	 */
	public final void drawRegion(int fromX, int fromY, int toX, int toY, int destLeft, int destTop, int destRight, int destBottom, int guard) {
		try {
			int[] savedPixels = Rasterizer.pixels;
			int savedWidth = Rasterizer.width;
			int savedHeight = Rasterizer.height;
			int[] savedClip = new int[4];
			Rasterizer.getClip(savedClip);
			ArchiveCodec range = this.getTileRange(fromX, fromY, toX, toY, (byte) 31);
			float ratio = this.clampRatio(destRight - destLeft, toX - fromX, 1451900740);
			int level = (int)Math.ceil((double)ratio);
			this.drawLevel = level * 475660901;
			if(!this.levelCaches.containsKey(level)) {
				if(guard != -590495595) {
					throw new IllegalStateException();
				}

				LocLoader created = new LocLoader(level);
				created.init(-921784955);
				this.levelCaches.put(Integer.valueOf(level), created);
			}

			TileScene[] neighbours = new TileScene[8];

			int tileY;
			int originX;
			int originY;
			for(int tileX = range.startX * 1032665783; tileX < range.width * 858806219 + range.startX * 1032665783; ++tileX) {
				if(guard != -590495595) {
					throw new IllegalStateException();
				}

				for(tileY = range.startY * 1386772877; tileY < 1386772877 * range.startY + range.height * 2128010551; ++tileY) {
					if(guard != -590495595) {
						throw new IllegalStateException();
					}

					this.fillNeighbours(tileX, tileY, neighbours, -1627237797);
					LocLoader active = (LocLoader) this.levelCaches.get(Integer.valueOf(level));
					this.tiles[tileX][tileY].loadRegionB(level, active, neighbours, this.floors, (byte) 104);
				}
			}

			Rasterizer.bindAlt(savedPixels, savedWidth, savedHeight);
			Rasterizer.restoreClip(savedClip);
			// tileSize comes from the unrounded ratio even though the loader was picked by the
			// rounded-up level.
			int tileSize = (int)(ratio * 64.0F);
			originX = fromX + 136673257 * this.baseX;
			originY = fromY + this.baseY * -1128542591;

			for(int tileX = range.startX * 1032665783; tileX < range.width * 858806219 + 1032665783 * range.startX; ++tileX) {
				if(guard != -590495595) {
					return;
				}

				for(int row = range.startY * 1386772877; row < range.height * 2128010551 + 1386772877 * range.startY; ++row) {
					if(guard != -590495595) {
						return;
					}

					int screenX = destLeft + tileSize * (this.tiles[tileX][row].baseX * -253845696 - originX) / 64;
					int screenY = destBottom - tileSize * (-339951808 * this.tiles[tileX][row].baseY - originY + 64) / 64;
					this.tiles[tileX][row].updateLocSprite(screenX, screenY, tileSize, -1981111026);
				}
			}

		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "ad.t(" + ')');
		}
	}

	/**
	 * Same as getLocIndexA: a full rebuild, then the shared map.
	 */
	public HashMap getLocIndexD() {
		this.rebuildLocIndex(-1636088268);
		return this.locIndex;
	}

	/**
	 * Same as getLocIndexA: a full rebuild, then the shared map.
	 */
	public HashMap getLocIndexE() {
		this.rebuildLocIndex(1178697736);
		return this.locIndex;
	}

	/**
	 * Another two-pass tile draw in the shape of drawTiles, with per-tile renderAll and
	 * refreshTiles followed by an optional markedSet pass; its loop bounds and screen divisors use
	 * their own factors.
	 */
	public final void drawTilesWide(int fromX, int fromY, int toX, int toY, int destLeft, int destTop, int destRight, int destBottom, HashSet destructedSet, HashSet markedSet, int markerCount, int markerPhase, boolean highlight) {
		ArchiveCodec range = this.getTileRange(fromX, fromY, toX, toY, (byte) 73);
		int tilePixelSize = (int)(64.0F * this.clampRatio(destRight - destLeft, toX - fromX, -349833829));
		int cameraPixelX = fromX + 136673257 * this.baseX;
		int cameraPixelY = fromY + -1128542591 * this.baseY;

		for(int tx = range.startX * 1032665783; tx < 111637701 * range.width + 1032665783 * range.startX; ++tx) {
			for(int ty = -1379956074 * range.startY; ty < range.startY * 1386772877 + 1893139622 * range.height; ++ty) {
				if(highlight) {
					this.tiles[tx][ty].renderAll((short) 4095);
				}

				int screenX = destLeft + tilePixelSize * (this.tiles[tx][ty].baseX * -253845696 - cameraPixelX) / 1141211486;
				int screenY = destBottom - tilePixelSize * (this.tiles[tx][ty].baseY * -339951808 - cameraPixelY - 10617538) / -1788182970;
				this.tiles[tx][ty].refreshTiles(screenX, screenY, tilePixelSize, destructedSet, (byte)16);
			}
		}

		if(null != markedSet && markerCount > 0) {
			for(int tx = range.startX * 1678798869; tx < range.width * 858806219 + 1032665783 * range.startX; ++tx) {
				for(int ty = range.startY * 1386772877; ty < range.startY * -1124885576 + -1434265799 * range.height; ++ty) {
					this.tiles[tx][ty].drawObjectsFiltered(markedSet, markerCount, markerPhase, 669105083);
				}
			}
		}

	}

	/**
	 * Same two passes as drawTiles, with a guard check before each step. Any guard of -287587523
	 * or above ends the call before a tile is refreshed.
	 */
	public final void drawTilesChecked(int fromX, int fromY, int toX, int toY, int destLeft, int destTop, int destRight, int destBottom, HashSet destructedSet, HashSet markedSet, int markerCount, int markerPhase, boolean highlight, int guard) {
		try {
			ArchiveCodec range = this.getTileRange(fromX, fromY, toX, toY, (byte) 98);
			int tileSize = (int)(64.0F * this.clampRatio(destRight - destLeft, toX - fromX, 1430626122));
			int originX = fromX + 136673257 * this.baseX;
			int originY = fromY + -1128542591 * this.baseY;

			for(int tileX = range.startX * 1032665783; tileX < 858806219 * range.width + 1032665783 * range.startX; ++tileX) {
				if(guard >= -287587523) {
					throw new IllegalStateException();
				}

				for(int tileY = 1386772877 * range.startY; tileY < range.startY * 1386772877 + 2128010551 * range.height; ++tileY) {
					if(guard >= -287587523) {
						return;
					}

					if(highlight) {
						if(guard >= -287587523) {
							throw new IllegalStateException();
						}

						this.tiles[tileX][tileY].renderAll((short) 4095);
					}

					int screenX = destLeft + tileSize * (this.tiles[tileX][tileY].baseX * -253845696 - originX) / 64;
					int screenY = destBottom - tileSize * (this.tiles[tileX][tileY].baseY * -339951808 - originY + 64) / 64;
					this.tiles[tileX][tileY].refreshTiles(screenX, screenY, tileSize, destructedSet, (byte) 31);
				}
			}

			if(null != markedSet) {
				if(guard >= -287587523) {
					throw new IllegalStateException();
				}

				if(markerCount > 0) {
					if(guard >= -287587523) {
						throw new IllegalStateException();
					}

					for(int tileX = range.startX * 1032665783; tileX < range.width * 858806219 + 1032665783 * range.startX; ++tileX) {
						if(guard >= -287587523) {
							throw new IllegalStateException();
						}

						for(int tileY = range.startY * 1386772877; tileY < range.startY * 1386772877 + 2128010551 * range.height; ++tileY) {
							if(guard >= -287587523) {
								throw new IllegalStateException();
							}

							this.tiles[tileX][tileY].drawObjectsFiltered(markedSet, markerCount, markerPhase, -657314952);
						}
					}
				}
			}

		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "ad.d(" + ')');
		}
	}

	/**
	 * Same grouping as rebuildLocIndex without the guard checks: reuse or create locIndex, clear
	 * it, then append each tile object to the list for its id in column, row and tile order.
	 */
	void rebuildLocIndexC() {
		if(this.locIndex == null) {
			this.locIndex = new HashMap();
		}

		this.locIndex.clear();

		for(int column = 0; column < this.tiles.length; ++column) {
			for(int row = 0; row < this.tiles[column].length; ++row) {
				List objects = this.tiles[column][row].getAllObjects(512999790);
				Iterator objectIterator = objects.iterator();

				while(objectIterator.hasNext()) {
					ObjectLocation location = (ObjectLocation)objectIterator.next();
					if(!this.locIndex.containsKey(Integer.valueOf(location.id * -1986698667))) {
						LinkedList entries = new LinkedList();
						entries.add(location);
						this.locIndex.put(Integer.valueOf(location.id * -1986698667), entries);
					} else {
						List entries = (List)this.locIndex.get(Integer.valueOf(location.id * -1986698667));
						entries.add(location);
					}
				}
			}
		}
	}

	/**
	 * Builds floor sprites from one archive file; prepareBytes decides whether that file's data is
	 * available. If it is not, the result is null, and callers must handle that case. Otherwise
	 * one Sprite is made per ModelTable.count entry from the shared ModelTable, ModelIndex and
	 * ModelSize arrays: a common width and height, per-index offsets, sub-size and pixels, and one
	 * palette shared by all.
	 */
	public static Sprite[] loadFloors(ArchiveLoader archive, String groupName, String fileName, int guard) {
		try {
			int groupId = archive.getGroupId(groupName, 1807553755);
			int fileId = archive.getFileIdByName(groupId, fileName, -1725963188);
			Sprite[] result;
			if(!ClientException.prepareBytes(archive, groupId, fileId, (short)30163)) {
				if(guard >= -346851558) {
					throw new IllegalStateException();
				}

				result = null;
			} else {
				Sprite[] sprites = new Sprite[-1936895871 * ModelTable.count];

				for(int i = 0; i < -1936895871 * ModelTable.count; ++i) {
					if(guard >= -346851558) {
						throw new IllegalStateException();
					}

					Sprite sprite = sprites[i] = new Sprite();
					sprite.width = 130685959 * ModelTable.maxWidth;
					sprite.height = ModelTable.maxHeight * 1148468711;
					sprite.offsetX = ModelTable.typeIds[i];
					sprite.offsetY = ModelIndex.frameIds[i];
					sprite.subWidth = ModelSize.widths[i];
					sprite.subHeight = ModelTable.heights[i];
					sprite.palette = ModelTable.paletteColors;
					sprite.pixels = ModelTable.pixelData[i];
				}

				// Sprite data is cleared only after every sprite has taken its values, since the
				// loop above reads those static arrays.
				BuildInfo.clearSpriteData(1728668739);
				result = sprites;
			}

			return result;
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "ad.t(" + ')');
		}
	}

	/**
	 * Same clamp to the range 1 to 8, and the same snap to a whole number within 0.05, as
	 * clampRatio, without the guard check or exception wrapping.
	 */
	float clampRatioB(int span, int range) {
		float ratio = (float)span / (float)range;
		if(ratio > 8.0F) {
			return 8.0F;
		} else if(ratio < 1.0F) {
			return 1.0F;
		} else {
			int rounded = Math.round(ratio);
			return Math.abs((float)rounded - ratio) < 0.05F?(float)rounded:ratio;
		}
	}

	/**
	 * Adds one actor to the scene when it is non-null, renderable and not hidden; a null actor
	 * does nothing. An actor with an attached model inside its start and end cycles is added with
	 * the model's bounds. Otherwise it is added at its sampled height with size 60, after a
	 * once-per-tile check for actors standing at a tile centre.
	 */
	static void processTile(ActorEntity pa, boolean move, byte guard) {
		try {
			if(pa != null) {
				if(guard == 3) {
					throw new IllegalStateException();
				}

				if(pa.isRenderable(-1204510929)) {
					if(guard == 3) {
						throw new IllegalStateException();
					}

					if(!pa.hidden) {
						if(guard == 3) {
							throw new IllegalStateException();
						}

						// The tag passed to the scene is the actor index shifted left by 14; an
						// index of 3 gives 49152.
						int tag = pa.index * 727023787 << 14;
						pa.reducedDetail = false;
						// In crowded scenes, idle actors are drawn with reduced detail
						checkIdle: {
							// The idle check runs when reduceCrowdDetail is on and more than 50
							// actors are counted, or, with the option either on or off, when more
							// than 200 are. break crowded jumps to the check and break checkIdle
							// skips it. Example: 120 actors with the option off skips the check,
							// and 250 runs it.
							crowded: {
								if(client.reduceCrowdDetail) {
									if(guard == 3) {
										throw new IllegalStateException();
									}

									if(SceneArrays.count * 269820015 > 50) {
										break crowded;
									}

									if(guard == 3) {
										return;
									}
								}

								if(SceneArrays.count * 269820015 <= 200) {
									break checkIdle;
								}

								if(guard == 3) {
									return;
								}
							}

							// Only a call with move set, for an actor whose current animation
							// equals its idle animation, marks the actor reducedDetail.
							if(move) {
								if(guard == 3) {
									return;
								}

								if(-755612717 * pa.currentAnimation == pa.idleAnimation * -1054311497) {
									if(guard == 3) {
										throw new IllegalStateException();
									}

									pa.reducedDetail = true;
								}
							}
						}

						// Tile indices are the position shifted right by 7, that is divided by
						// 128, so x 6464 gives tile 50. Only tiles 0 to 103 on both axes are
						// added; any other position leaves the actor out of the scene.
						int tileX = pa.tileX * -769054461 >> 7;
						int tileY = pa.tileY * -1116788229 >> 7;
						if(tileX >= 0) {
							if(guard == 3) {
								throw new IllegalStateException();
							}

							if(tileX < 104) {
								if(guard == 3) {
									throw new IllegalStateException();
								}

								if(tileY >= 0) {
									if(guard == 3) {
										throw new IllegalStateException();
									}

									if(tileY < 104) {
										if(guard == 3) {
											throw new IllegalStateException();
										}

										if(pa.attachedModel != null) {
											if(guard == 3) {
												throw new IllegalStateException();
											}

											// The attached model counts while gameCycle is at
											// least modelStartCycle and below modelEndCycle. In
											// that window the actor is added with addEntityBounded
											// and the model's min and max, and the method returns
											// before the centre check.
											if(-858081889 * client.gameCycle >= -1198973017 * pa.modelStartCycle) {
												if(guard == 3) {
													throw new IllegalStateException();
												}

												if(-858081889 * client.gameCycle < pa.modelEndCycle * 1321459395) {
													pa.reducedDetail = false;
													pa.tileHeight = PaletteBlur.sampleHeight(-769054461 * pa.tileX, pa.tileY * -1116788229, -1588895343 * ClientState.plane, 1174673010) * -1233916203;
													pa.lastUpdateCycle = 1248914721 * client.gameCycle;
													ClientConstants.fontCache.addEntityBounded(-1588895343 * ClientState.plane, -769054461 * pa.tileX, pa.tileY * -1116788229, pa.tileHeight * -8922499, 60, pa, pa.orientation * 142971775, tag, -189458759 * pa.modelMinX, pa.modelMinY * 1957838521, 1942412513 * pa.modelMaxX, pa.modelMaxY * 1195067477);
													return;
												}
											}
										}

										// Low 7 bits equal to 64 on both axes mean the actor
										// stands at a tile centre; x 6464 qualifies since 6464 &
										// 127 = 64. Only the first such actor on a tile per draw
										// cycle is added: a matching stamp in tileDrawCycles
										// returns early, and otherwise the stamp is set.
										if(64 == (pa.tileX * -769054461 & 127) && (-1116788229 * pa.tileY & 127) == 64) {
											if(433251189 * client.drawCycle == client.tileDrawCycles[tileX][tileY]) {
												if(guard == 3) {
													throw new IllegalStateException();
												}

												return;
											}

											client.tileDrawCycles[tileX][tileY] = client.drawCycle * 433251189;
										}

										// Actors off tile centres, and the first centred actor on
										// a tile, are added at the terrain height sampled at their
										// position on the current plane, with the update cycle
										// recorded first.
										pa.tileHeight = PaletteBlur.sampleHeight(-769054461 * pa.tileX, pa.tileY * -1116788229, -1588895343 * ClientState.plane, 1386958381) * -1233916203;
										pa.lastUpdateCycle = 1248914721 * client.gameCycle;
										ClientConstants.fontCache.addEntity(-1588895343 * ClientState.plane, -769054461 * pa.tileX, pa.tileY * -1116788229, pa.tileHeight * -8922499, 60, pa, 142971775 * pa.orientation, tag, pa.isMoving);
									}
								}
							}
						}

					}
				}
			}
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "ad.gj(" + ')');
		}
	}
}
