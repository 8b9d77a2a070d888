package com.lanrotia;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each instance is built for one region with its coordinates, a background colour and a shared
 * font map. The two ObjectCache fields are static, so an image or minimap cached by one scene is
 * found by any other scene for the same region and tile size.
 */
public class TileScene {

	static final int MAX_DEPTH = 256;

	/**
	 * Static cache of finished region images shared by every scene. loadRegionA/B store each image
	 * under tileSize << 16 | regionX << 8 | regionY, with pixels.length * 4 as the third argument
	 * of put, and updateLocSprite looks it up by the same packing. Its first constructor argument
	 * is the same number as ROOT_FLAGS.
	 */
	public static ObjectCache cacheStore = new ObjectCache(37748736, 256);

	static final int VIEW_RADIUS = 35;

	/**
	 * Whole-region tile source set by reloadRegion; while it is null the render, minimap and
	 * tile-id methods fall back to the chunks in dynamicSources.
	 */
	SceneRegion region;

	/**
	 * SubRegion chunks accepted by loadSources because their region coordinates match this
	 * scene's; render, minimap, lookup and tile-id methods walk it in insertion order.
	 */
	LinkedList dynamicSources;

	/**
	 * Shared mutable key that renderTileStack and rebuildTileObjects reset for each tile and use
	 * for lookups. It is static, so every value stored into placedEntities has to be a copy made
	 * with new PackedLocation(scratchKey), and two scenes cannot run those methods at the same
	 * time without overwriting each other's key.
	 */
	static final PackedLocation scratchKey = new PackedLocation();

	/**
	 * ObjectLocations made from the elements passed to addPendingObjects; updateLayoutEntries
	 * places them by world coordinate rather than by a tile key.
	 */
	List pendingObjects;

	/**
	 * Map from a level-0 PackedLocation(0, tileX, tileY) to the ObjectLocation shown on that tile;
	 * cleared and refilled by reloadRegion and loadSources, and patched one tile at a time by
	 * renderTileStack.
	 */
	HashMap placedEntities;

	/**
	 * Map from Slot to Graphics2 font, taken from the constructor; createTextureInfo makes no
	 * labels unless it holds a font for Slot.SMALL.
	 */
	final HashMap fontCache;

	static final int DRAW_LAYER = 5;

	// Encoded tile size in pixels
	int plane;

	/**
	 * Region x of this scene, set from the constructor's x; used to match chunks and elements, to
	 * form world coordinates of placed objects and in both cache keys.
	 */
	int baseX;

	/**
	 * Region y of this scene, set from the constructor's y and used in the same places as baseX.
	 */
	int baseY;

	/**
	 * Background colour, made opaque in the constructor; painted on tiles with neither underlay
	 * nor overlay and returned by tileColor for tiles whose stored underlay is 0.
	 */
	int fillColor;

	/**
	 * Static cache of MinimapBuffer objects keyed by regionX << 8 | regionY; filled by
	 * cacheMinimap and read by getOrCreateMap.
	 */
	public static ObjectCache mapCache = new ObjectCache(256, 256);

	/**
	 * Same number as the first argument passed to the cacheStore constructor.
	 */
	static final int ROOT_FLAGS = 37748736;

	/**
	 * Same value as the wall colour that renderTileDecorations uses when a wall's definition has a
	 * non-zero interactType.
	 */
	static final int COLOR_RED = -3407872;

	/**
	 * Same value as the wall colour used for other walls and for the first edge of a two-sided
	 * wall.
	 */
	static final int COLOR_GREY = -3355444;

	static final int TILE_PIXELS = 256;

	/**
	 * Draws the wall lines of one tile and then its map icons, in that order, so an icon lands
	 * over any line of the same tile. renderRegionFull and renderSourcesLoop call it in their
	 * second pass, after the ground of every tile is already painted.
	 */
	void buildTileOverlays(int tileX, int tileY, RegionBase source, LocLoader shapeRenderer, Sprite[] sprites,
			int check) {
		try {
			renderTileDecorations(tileX, tileY, source, (short) 256);
			renderTileModels(tileX, tileY, source, sprites, (byte) -81);
			return;
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, new StringBuilder().append("ai.a(").append(')').toString());
		}
	}

	/**
	 * Draws the cached region image made by loadRegionA or loadRegionB at (drawX, drawY). The key
	 * is packed like the store key: a size value of 4 in region (50, 50) gives 4 << 16 | 50 << 8 |
	 * 50 = 262144 + 12800 + 50 = 274994. With nothing cached under that key the method draws
	 * nothing.
	 */
	void updateLocSprite(int drawX, int drawY, int size, int check) {
		try {
			int regionX = baseX * 2143517309;
			int regionY = baseY * -139529475;
			int tileSize = 1051009891 * plane;
			Model sprite = (Model) cacheStore.get(tileSize << 16 | regionX << 8 | regionY);
			if (sprite == null) {
				if (check != -1981111026) {
					throw new IllegalStateException();
				}
				return;
			}
			// A size equal to the full image size derived from plane draws the image 1:1; any
			// other size is passed as both width and height, so the scaled image is drawn square.
			if (size == -1454843712 * plane) {
				if (check != -1981111026) {
					return;
				}
				sprite.draw(drawX, drawY);
			} else {
				sprite.draw(drawX, drawY, size, size);
			}
			return;
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, new StringBuilder().append("ai.k(").append(')').toString());
		}
	}

	/**
	 * Switches the scene to a whole-region source: clears the placed objects, stores sceneRegion,
	 * places objects for all 64 by 64 tiles and then adds the elements that fall inside this
	 * region. The region has to be stored before placeObjectsInArea runs, because that method
	 * takes origin coordinates from this.region.
	 */
	void reloadRegion(SceneRegion sceneRegion, List elements, int check) {
		try {
			// Clearing first keeps objects from an earlier load from staying on tiles that now
			// have none.
			placedEntities.clear();
			this.region = sceneRegion;
			// A 64 by 64 block starting at (0, 0) covers every tile of the region.
			placeObjectsInArea(0, 0, 64, 64, this.region, -464175153);
			addPendingObjects(elements, -2088329344);
			return;
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, new StringBuilder().append("ai.t(").append(')').toString());
		}
	}

	/**
	 * Loads objects for the chunk case. Each SubRegion in sources whose region coordinates equal
	 * this scene's is added to dynamicSources and its 8 by 8 tiles are scanned; a chunk at chunk
	 * (3, 5) covers tiles 24 to 31 in x and 40 to 47 in y. Sources from other regions are ignored,
	 * and HashSet order decides the order chunks join the list.
	 */
	void loadSources(HashSet sources, List elements, int check) {
		try {
			placedEntities.clear();
			Iterator iterator = sources.iterator();
			while (iterator.hasNext()) {
				if (check <= 178854248) {
					return;
				}
				SubRegion sub = (SubRegion) iterator.next();
				if (sub.getRegionX(1551051098) == 2143517309 * baseX) {
					if (check <= 178854248) {
						throw new IllegalStateException();
					}
					if (sub.getRegionY(1234369929) == -139529475 * baseY) {
						if (check <= 178854248) {
							throw new IllegalStateException();
						}
						// The chunk is recorded before its tiles are scanned; renderAll,
						// getTileIdAt and the minimap builders walk this list later.
						dynamicSources.add(sub);
						placeObjectsInArea(sub.getChunkX(1816025576) * 8, sub.getChunkY((byte) 1) * 8, 8, 8, sub,
								-464175153);
					}
				}
			}
			// Elements are added once after all chunks have been scanned, not once per chunk.
			addPendingObjects(elements, -2116325924);
			return;
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, new StringBuilder().append("ai.d(").append(')').toString());
		}
	}

	/**
	 * Scans the width by height block of tiles starting at (startX, startY) and, for each tile,
	 * puts one ObjectLocation for the first object, lowest level first, whose definition has a map
	 * element. Tiles whose objects all lack a map element get no entry from this call.
	 */
	void placeObjectsInArea(int startX, int startY, int width, int height, RegionBase source, int check) {
		try {
			for (int tileX = startX; tileX < startX + width; tileX++) {
				if (check != -464175153) {
					throw new IllegalStateException();
				}
				for (int tileY = startY; tileY < height + startY; tileY++) {
					if (check != -464175153) {
						return;
					}
					// The key is level 0 whatever level the object is found on, so an object on an
					// upper level still fills the tile's single slot; renderTileStack looks tiles
					// up with the same kind of key.
					PackedLocation key = new PackedLocation(0, tileX, tileY);
					planes: for (int level = 0; level < source.planeCount * 77637933; level++) {
						if (check != -464175153) {
							throw new IllegalStateException();
						}
						// A null or empty object list on a level sends the scan to the next level.
						ModelSize[] entries = source.objects[level][tileX][tileY];
						if (null != entries) {
							if (check != -464175153) {
								throw new IllegalStateException();
							}
							if (0 != entries.length) {
								ModelSize[] list = entries;
								int index = 0;
								while (index < list.length) {
									if (check != -464175153) {
										return;
									}
									// An object whose definition has no map element gives null and
									// is skipped, and the next object on the same level is tried.
									ObjectDefinition2 def = getModelSelectedOrNull(-482495715 * list[index].id,
											162387825);
									if (def == null) {
										index++;
										continue;
									}
									// World location: the region base plus the local tile, at the
									// real level where the object was found.
									PackedLocation worldKey = new PackedLocation(level, baseX * -253845696 + tileX,
											tileY + baseY * -339951808);
									Object unusedRef = null;
									PackedLocation originKey;
									// With a whole region the origin is the region's origin plus
									// the local tile. Otherwise the source is cast to SubRegion,
									// which throws ClassCastException for any other RegionBase,
									// and the origin is also shifted by its source chunk
									// coordinates times 8.
									if (null != region) {
										originKey = new PackedLocation(level + region.originPlane * 944730053,
												region.originX * -515409728 + tileX,
												region.originY * -1025073600 + tileY);
									} else {
										SubRegion sub = (SubRegion) source;
										originKey = new PackedLocation(level + 944730053 * sub.originPlane,
												tileX + -515409728 * sub.originX + sub.getSourceChunkX(928570610) * 8,
												tileY + -1025073600 * sub.originY + sub.getSourceChunkY(-321626771) * 8);
									}
									ObjectLocation placement = new ObjectLocation(def.id * -1614783293, originKey,
											worldKey, createTextureInfo(def, 877118470));
									placedEntities.put(key, placement);
									// Only the first matching object of a tile is used; the
									// labelled break leaves the level loop as well, so later
									// levels are not scanned.
									break planes;
								}
								// Reached when no object on this level had a map element, so the
								// scan moves to the next level.
								continue;
							}
							if (check != -464175153) {
								return;
							}
						}
					}
				}
			}
			return;
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, new StringBuilder().append("ai.h(").append(')').toString());
		}
	}

	/**
	 * Turns each ObjectRenderer whose location lies in this scene's region into an ObjectLocation
	 * and appends it to pendingObjects. The region test shifts each coordinate right by 6: x 3210
	 * gives 50, which matches a scene whose region x is 50. The list is appended to, never
	 * replaced here, so passing the same elements twice adds them twice.
	 */
	void addPendingObjects(List elements, int check) {
		try {
			Iterator iterator = elements.iterator();
			while (iterator.hasNext()) {
				if (check >= -1972485312) {
					throw new IllegalStateException();
				}
				ObjectRenderer element = (ObjectRenderer) iterator.next();
				if (1192332417 * element.location.x >> 6 == baseX * 2143517309
						&& -729811397 * element.location.y >> 6 == baseY * -139529475) {
					if (check >= -1972485312) {
						throw new IllegalStateException();
					}
					// The element's own location object is passed as both source and world
					// location, and the label comes from the definition at index elementId.
					ObjectLocation placement = new ObjectLocation(-1458031421 * element.elementId, element.location,
							element.location, getTextureForId(-1458031421 * element.elementId, -603443895));
					pendingObjects.add(placement);
				}
			}
			return;
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, new StringBuilder().append("ai.m(").append(')').toString());
		}
	}

	/**
	 * Stores a minimap in the shared mapCache under regionX << 8 | regionY; region (50, 50) gives
	 * 12850. Keys stay distinct only while regionY is below 256.
	 */
	static void cacheMinimap(MinimapBuffer minimap, int regionX, int regionY) {
		TileScene.mapCache.store(minimap, 0 | regionX << 8 | regionY);
	}

	/**
	 * Lays out and draws every placed object and then every pending object for a map square of
	 * size pixels whose top-left is (x, y). Both passes write screenX and screenY on each object,
	 * hidden or not, and drawObjectsFiltered and the collect methods read those positions
	 * afterwards.
	 */
	void refreshTiles(int x, int y, int size, HashSet hidden, byte check) {
		try {
			// A null set becomes a new empty set, so nothing is hidden.
			if (hidden == null) {
				if (check <= 0) {
					throw new IllegalStateException();
				}
				hidden = new HashSet<>();
			}
			// Placed objects are drawn before pending ones, so where they overlap the pending
			// sprites and labels end on top.
			updateEntries(x, y, hidden, size, (byte) 0);
			updateLayoutEntries(x, y, hidden, size, 605500216);
			return;
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, new StringBuilder().append("ai.i(").append(')').toString());
		}
	}

	/**
	 * Draws a blinking marker over each placed object whose id is in highlighted, at the screen
	 * position stored by the last refreshTiles, then does the same for pending objects. Placed
	 * objects are matched by their own id, pending ones by their definition's getIdChecked value.
	 */
	void drawObjectsFiltered(HashSet highlighted, int cycle, int period, int check) {
		try {
			Iterator iterator = placedEntities.values().iterator();
			while (iterator.hasNext()) {
				if (check == -812809809) {
					throw new IllegalStateException();
				}
				ObjectLocation loc = (ObjectLocation) iterator.next();
				if (highlighted.contains(-1986698667 * loc.id)) {
					if (check == -812809809) {
						throw new IllegalStateException();
					}
					drawMarker(ObjectDefinition2.definitions[-1986698667 * loc.id], loc.screenX * -901214683,
							loc.screenY * -1807434979, cycle, period, 706232157);
				}
			}
			drawPendingMatching(highlighted, cycle, period, 1242878155);
			return;
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, new StringBuilder().append("ai.u(").append(')').toString());
		}
	}

	/**
	 * Paints all 4096 tiles of the whole region in two passes: ground and upper-level overlays for
	 * every tile first, then wall lines and icons. With separate passes no later tile's ground
	 * fill can cover a line or icon already drawn for an earlier tile.
	 */
	void renderRegionFull(LocLoader shapeRenderer, TileScene[] neighbours, Sprite[] sprites, MinimapBuffer minimap,
			int check) {
		try {
			for (int tileX = 0; tileX < 64; tileX++) {
				if (check == -1271142394) {
					throw new IllegalStateException();
				}
				for (int tileY = 0; tileY < 64; tileY++) {
					if (check == -1271142394) {
						throw new IllegalStateException();
					}
					// The upper-level overlays of a tile are painted right after its ground,
					// before the next tile.
					renderTileBase(tileX, tileY, region, shapeRenderer, minimap, 298742355);
					renderTileOverlays(tileX, tileY, region, shapeRenderer, -1566591699);
				}
			}
			// The second pass begins only after every tile's ground is finished.
			for (int tileX = 0; tileX < 64; tileX++) {
				if (check == -1271142394) {
					throw new IllegalStateException();
				}
				for (int tileY = 0; tileY < 64; tileY++) {
					if (check == -1271142394) {
						throw new IllegalStateException();
					}
					buildTileOverlays(tileX, tileY, region, shapeRenderer, sprites, 686659874);
				}
			}
			return;
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, new StringBuilder().append("ai.x(").append(')').toString());
		}
	}

	/**
	 * Works out each placed object's screen x from its tile key the way updateEntries does, stores
	 * the screen position on the object and draws the objects whose definition id is not in
	 * hidden.
	 */
	void layoutEntries(int x, int y, HashSet hidden, int size) {
		float tileSize = size / 64.0F;
		float half = tileSize / 2.0F;
		for (Map.Entry entry : (Set<Map.Entry>) placedEntities.entrySet()) {
			PackedLocation key = (PackedLocation) entry.getKey();
			int drawX = (int) (x + tileSize * (1192332417 * key.x) - half);
			int drawY = (int) (size + y - tileSize * (key.y * -1520716854) - half);
			ObjectLocation value = (ObjectLocation) entry.getValue();
			if (value != null) {
				value.screenX = drawX * 144367021;
				value.screenY = 1211359029 * drawY;
				if (!hidden.contains(ObjectDefinition2.definitions[318913597 * value.id].getIdChecked(-282474724))) {
					drawObjectAt(value, drawX, drawY, tileSize, (byte) 15);
				}
			}
		}
	}

	/**
	 * Follows the same steps as drawMinimapSquares without the check argument.
	 */
	void drawMinimapArea(int srcX, int srcY, int dstX, int dstY, int width, int height, TileScene neighbour,
			ErrorWrapper image) {
		for (int dx = 0; dx < width; dx++) {
			for (int dy = 0; dy < height; dy++) {
				int tileId = neighbour.getTileIdAt(dx + srcX, srcY + dy, 1260888046);
				if (-1 != tileId) {
					image.set(dx + dstX, dstY + dy, 5, OverlayDefinition.load(tileId), (byte) 52);
				}
			}
		}
	}

	/**
	 * Paints the level-0 ground of one tile. Screen y is flipped: the tile's top row is (63 -
	 * tileY) times the tile size, so with a size of 4, tileY 0 starts at y 252 and tileY 63 at y
	 * 0. A tile with no overlay is filled with its underlay colour, an overlay of shape 0 fills
	 * the whole tile, and any other shape goes to drawShapedTile with both colours and the tile's
	 * shape and rotation.
	 */
	void renderTileBase(int tileX, int tileY, RegionBase source, LocLoader shapeRenderer, MinimapBuffer minimap,
			int check) {
		try {
			// Stored underlay and overlay ids are one-based; subtracting 1 turns a stored 0 into
			// -1, meaning none.
			int underlay = source.underlays[0][tileX][tileY] - 1;
			int overlay = source.overlays[0][tileX][tileY] - 1;
			if (underlay == -1) {
				if (check <= -1096264327) {
					return;
				}
				// With neither an underlay nor an overlay the tile is painted in the background
				// fillColor.
				if (overlay == -1) {
					Rasterizer.fillRect(tileX * (1051009891 * plane), (63 - tileY) * (1051009891 * plane),
							plane * 1051009891, 1051009891 * plane, -794821421 * fillColor);
				}
			}
			// This starting value is never drawn: any overlay other than -1 replaces it, and with
			// overlay -1 the method returns before overlayColor is read.
			int overlayColor = 16711935;
			if (overlay != -1) {
				if (check <= -1096264327) {
					throw new IllegalStateException();
				}
				overlayColor = ColorUtil.getOverlayColor(overlay, fillColor * -794821421, 1435510869);
			}
			if (overlay > -1) {
				if (check <= -1096264327) {
					return;
				}
				// Shape 0 is a full tile of the overlay colour, so the underlay is not needed and
				// the method returns before computing it.
				if (0 == source.shapes[0][tileX][tileY]) {
					if (check <= -1096264327) {
						throw new IllegalStateException();
					}
					Rasterizer.fillRect(tileX * (plane * 1051009891), (63 - tileY) * (1051009891 * plane),
							1051009891 * plane, plane * 1051009891, overlayColor);
					return;
				}
			}
			// tileColor gives fillColor for a stored underlay of 0 and otherwise the colour the
			// minimap holds for this tile, so the minimap must be built before tiles are painted.
			int underlayColor = tileColor(tileX, tileY, source, minimap, (byte) 1);
			if (overlay == -1) {
				Rasterizer.fillRect(tileX * (plane * 1051009891), (63 - tileY) * (1051009891 * plane),
						plane * 1051009891, plane * 1051009891, underlayColor);
				return;
			}
			// Remaining case: an overlay with a non-zero shape, drawn from the underlay and
			// overlay colours together with the tile's shape and rotation.
			shapeRenderer.drawShapedTile(tileX * (plane * 1051009891), plane * 1051009891 * (63 - tileY),
					underlayColor, overlayColor, 1051009891 * plane, plane * 1051009891,
					source.shapes[0][tileX][tileY], source.rotations[0][tileX][tileY], (byte) 14);
			return;
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, new StringBuilder().append("ai.v(").append(')').toString());
		}
	}

	/**
	 * Paints the overlays of levels 1 and up over the ground, lowest level first, so a higher
	 * level ends on top. Level 0 is left out because renderTileBase already painted it.
	 */
	void renderTileOverlays(int tileX, int tileY, RegionBase source, LocLoader shapeRenderer, int check) {
		try {
			for (int level = 1; level < 77637933 * source.planeCount; level++) {
				int overlay = source.overlays[level][tileX][tileY] - 1;
				if (overlay > -1) {
					if (check >= -1352633121) {
						return;
					}
					int color = ColorUtil.getOverlayColor(overlay, fillColor * -794821421, 1435510869);
					// Shape 0 fills the whole tile; other shapes go to drawShapedTile with 0 as
					// the underlay colour.
					if (source.shapes[level][tileX][tileY] == 0) {
						if (check >= -1352633121) {
							throw new IllegalStateException();
						}
						Rasterizer.fillRect(tileX * (1051009891 * plane), (63 - tileY) * (plane * 1051009891),
								1051009891 * plane, plane * 1051009891, color);
					} else {
						shapeRenderer.drawShapedTile(tileX * (1051009891 * plane), plane * 1051009891 * (63 - tileY),
								0, color, plane * 1051009891, 1051009891 * plane, source.shapes[level][tileX][tileY],
								source.rotations[level][tileX][tileY], (byte) 14);
					}
				}
			}
			return;
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, new StringBuilder().append("ai.q(").append(')').toString());
		}
	}

	/**
	 * Returns the minimap cached for the region, building it with buildMinimapD and caching it on
	 * a miss, so a region is built only once while its entry stays in mapCache. Region (50, 50) is
	 * looked up under 50 << 8 | 50 = 12850.
	 */
	MinimapBuffer getOrCreateMap(int regionX, int regionY, TileScene[] neighbours, int check) {
		try {
			MinimapBuffer minimap = (MinimapBuffer) TileScene.mapCache.get(0 | regionX << 8 | regionY);
			if (minimap == null) {
				if (check >= 834939716) {
					throw new IllegalStateException();
				}
				// The builder takes the neighbours so their border tiles can be copied into the
				// image.
				minimap = buildMinimapD(neighbours, (byte) -75);
				cacheMinimap(minimap, regionX, regionY);
			}
			return minimap;
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, new StringBuilder().append("ai.r(").append(')').toString());
		}
	}

	/**
	 * Builds the label for the definition at index id, as getTextureForId does.
	 */
	MapLabel getTextureForIdB(int id) {
		return createTextureInfo(ObjectDefinition2.definitions[id], 1235250343);
	}

	/**
	 * Same region filter and steps as addPendingObjects, without the check argument.
	 */
	void addPendingObjectsB(List elements) {
		for (ObjectRenderer element : (List<ObjectRenderer>) elements) {
			if (1192332417 * element.location.x >> 6 == baseX * 2143517309
					&& -729811397 * element.location.y >> 6 == baseY * -139529475) {
				ObjectLocation placement = new ObjectLocation(-1458031421 * element.elementId, element.location,
						element.location, getTextureForId(-1458031421 * element.elementId, -603443895));
				pendingObjects.add(placement);
			}
		}
	}

	/**
	 * Makes the same two calls as buildTileOverlays: wall lines first, then icons.
	 */
	void buildTileLayers(int tileX, int tileY, RegionBase source, LocLoader shapeRenderer, Sprite[] sprites) {
		renderTileDecorations(tileX, tileY, source, (short) 256);
		renderTileModels(tileX, tileY, source, sprites, (byte) -41);
	}

	/**
	 * Draws markers for pending objects whose definition's getIdChecked value is in highlighted,
	 * at the screen position updateLayoutEntries stored. A pending object with no definition at
	 * its index is skipped.
	 */
	void drawPendingMatching(HashSet highlighted, int cycle, int period, int check) {
		try {
			for (ObjectLocation loc : (List<ObjectLocation>) pendingObjects) {
				ObjectDefinition2 def = ObjectDefinition2.definitions[loc.id * -1986698667];
				if (null != def) {
					if (check == 74261465) {
						throw new IllegalStateException();
					}
					if (highlighted.contains(def.getIdChecked(-1814718416))) {
						drawMarker(def, -901214683 * loc.screenX, -1807434979 * loc.screenY, cycle, period,
								525176456);
					}
				}
			}
			return;
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, new StringBuilder().append("ai.at(").append(')').toString());
		}
	}

	/**
	 * Gives the ground colour of a level-0 tile: the background fillColor when its stored underlay
	 * is 0, and otherwise the colour the minimap computed for that tile.
	 */
	int tileColor(int tileX, int tileY, RegionBase source, MinimapBuffer minimap, byte check) {
		try {
			if (source.underlays[0][tileX][tileY] == 0) {
				if (check != 1) {
					throw new IllegalStateException();
				}
				return fillColor * -794821421;
			}
			return minimap.getColor(tileX, tileY, (byte) -47);
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, new StringBuilder().append("ai.p(").append(')').toString());
		}
	}

	/**
	 * Draws the icon sprites for one tile across all levels. An object counts when
	 * ObjectGroups.hasMapIcon accepts its type or its type is FLOOR_DECORATION; its definition's
	 * mapSceneId, when not -1, indexes sprites, so sprites must be long enough for every id in
	 * use. Scene ids 46 and 52 are drawn one pixel wider and taller than the others.
	 */
	void renderTileModels(int tileX, int tileY, RegionBase source, Sprite[] sprites, byte check) {
		try {
			for (int level = 0; level < source.planeCount * 77637933; level++) {
				if (check >= 1) {
					throw new IllegalStateException();
				}
				ModelSize[] entries = source.objects[level][tileX][tileY];
				if (null != entries) {
					if (0 == entries.length) {
						if (check >= 1) {
							throw new IllegalStateException();
						}
					} else {
						ModelSize[] list = entries;
						for (int index = 0; index < list.length; index++) {
							if (check >= 1) {
								throw new IllegalStateException();
							}
							ModelSize entry = list[index];
							// A type without a map icon is kept only when it is a floor
							// decoration; any other type moves on to the next object.
							if (!ObjectGroups.hasMapIcon(entry.type * -1094644915, -1704197135)) {
								if (check >= 1) {
									throw new IllegalStateException();
								}
								int floorDecoration;
								if (entry.type * -1094644915 == 8449017 * ObjectType.FLOOR_DECORATION.id) {
									if (check >= 1) {
										throw new IllegalStateException();
									}
									floorDecoration = 1;
								} else {
									floorDecoration = 0;
								}
								int paintTile = floorDecoration;
								if (paintTile == 0) {
									if (check >= 1) {
										throw new IllegalStateException();
									}
									continue;
								}
							}
							ItemDefinition def = DelegatingCanvas.loadItemDefinition(-482495715 * entry.id,
									455009002);
							// A mapSceneId of -1 draws nothing for this object.
							if (def.mapSceneId * 2001153417 != -1) {
								// Ids other than 46 and 52 are drawn at the normal scaled size
								// from the tile's top-left corner and the loop moves on; 46 and 52
								// fall through to the draw one pixel larger.
								if (46 != def.mapSceneId * 2001153417) {
									if (check >= 1) {
										throw new IllegalStateException();
									}
									if (2001153417 * def.mapSceneId != 52) {
										sprites[def.mapSceneId * 2001153417].drawScaled(tileX * (1051009891 * plane),
												(63 - tileY) * (plane * 1051009891), plane * 2102019782,
												plane * 2102019782);
										continue;
									}
									if (check >= 1) {
										throw new IllegalStateException();
									}
								}
								sprites[def.mapSceneId * 2001153417].drawScaled(tileX * (plane * 1051009891),
										(63 - tileY) * (1051009891 * plane), 1 + 2102019782 * plane,
										2102019782 * plane + 1);
							}
						}
					}
				}
			}
			return;
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, new StringBuilder().append("ai.e(").append(')').toString());
		}
	}

	/**
	 * Draws wall lines for one tile on every level. A type between STRAIGHT_WALL and CORNER_POST
	 * inclusive, or equal to DIAGONAL_WALL, counts as a wall. Each of the four wall kinds then has
	 * its own drawing, and a type inside the range that matches none of them draws nothing.
	 */
	void renderTileDecorations(int tileX, int tileY, RegionBase source, short check) {
		try {
			for (int level = 0; level < 77637933 * source.planeCount; level++) {
				if (check != 256) {
					throw new IllegalStateException();
				}
				ModelSize[] entries = source.objects[level][tileX][tileY];
				if (entries != null) {
					if (check != 256) {
						return;
					}
					if (0 != entries.length) {
						ModelSize[] list = entries;
						for (int index = 0; index < list.length; index++) {
							if (check != 256) {
								throw new IllegalStateException();
							}
							ModelSize entry = list[index];
							int type = -1094644915 * entry.type;
							int isWall;
							classify: {
								if (type >= 8449017 * ObjectType.STRAIGHT_WALL.id) {
									if (check != 256) {
										throw new IllegalStateException();
									}
									if (type <= ObjectType.CORNER_POST.id * 8449017) {
										isWall = 1;
										break classify;
									}
									if (check != 256) {
										throw new IllegalStateException();
									}
								}
								if (ObjectType.DIAGONAL_WALL.id * 8449017 != type) {
									isWall = 0;
								} else {
									if (check != 256) {
										throw new IllegalStateException();
									}
									isWall = 1;
								}
							}
							int isCurrMinimap = isWall;
							if (isCurrMinimap != 0) {
								int colour;
								// The wall colour comes from the object's loaded definition: the
								// COLOR_RED value for a non-zero interactType, otherwise the
								// COLOR_GREY value.
								if (0 != -1096264327
										* DelegatingCanvas.loadItemDefinition(-482495715 * entry.id, 455009002).interactType) {
									if (check != 256) {
										throw new IllegalStateException();
									}
									colour = -3407872;
								} else {
									colour = -3355444;
								}
								int edgeColour = colour;
								// A straight wall is one whole edge of the tile, chosen by
								// orientation in drawWallEdge.
								if (entry.type * -1094644915 == 8449017 * ObjectType.STRAIGHT_WALL.id) {
									if (check != 256) {
										throw new IllegalStateException();
									}
									drawWallEdge(tileX, tileY, 823954177 * entry.orientation, edgeColour, 1540734489);
								}
								// A two-sided wall draws the orientation edge in the COLOR_GREY
								// value and the next edge clockwise in the wall colour; for
								// orientation 3 the second edge is 4 % 4 = 0, the left edge.
								if (ObjectType.TWO_SIDED_WALL.id * 8449017 == entry.type * -1094644915) {
									if (check != 256) {
										throw new IllegalStateException();
									}
									drawWallEdge(tileX, tileY, 823954177 * entry.orientation, -3355444, 1774671684);
									drawWallEdge(tileX, tileY, 823954177 * entry.orientation + 1, edgeColour,
											1577942354);
								}
								// A corner post is a single pixel at one corner: orientation 0
								// top-left, 1 top-right, 2 bottom-right and 3 bottom-left, where
								// the tile's top row on screen is (63 - tileY) times the tile
								// size.
								if (8449017 * ObjectType.CORNER_POST.id == -1094644915 * entry.type) {
									if (check != 256) {
										throw new IllegalStateException();
									}
									if (0 == entry.orientation * 823954177) {
										if (check != 256) {
											return;
										}
										Rasterizer.drawHorizontalLine(tileX * (plane * 1051009891),
												plane * 1051009891 * (63 - tileY), 1, edgeColour);
									}
									if (entry.orientation * 823954177 == 1) {
										if (check != 256) {
											throw new IllegalStateException();
										}
										Rasterizer.drawHorizontalLine(1051009891 * plane * tileX + plane * 1051009891 - 1,
												(63 - tileY) * (plane * 1051009891), 1, edgeColour);
									}
									if (823954177 * entry.orientation == 2) {
										if (check != 256) {
											return;
										}
										Rasterizer.drawHorizontalLine(tileX * (plane * 1051009891) + plane * 1051009891 - 1,
												(63 - tileY) * (plane * 1051009891) + plane * 1051009891 - 1, 1,
												edgeColour);
									}
									if (823954177 * entry.orientation == 3) {
										if (check != 256) {
											throw new IllegalStateException();
										}
										Rasterizer.drawHorizontalLine(tileX * (plane * 1051009891),
												1051009891 * plane + 1051009891 * plane * (63 - tileY) - 1, 1,
												edgeColour);
									}
								}
								// A diagonal wall is one pixel per step across the tile. Even
								// orientations run from the bottom-left corner up to the
								// top-right, odd ones from the top-left down to the bottom-right;
								// with a tile size of 4 and tileY 0 the even case visits y 255,
								// 254, 253 and 252 while x moves right by one each step.
								if (8449017 * ObjectType.DIAGONAL_WALL.id == -1094644915 * entry.type) {
									if (check != 256) {
										return;
									}
									if (0 == entry.orientation * 823954177 % 2) {
										if (check != 256) {
											throw new IllegalStateException();
										}
										for (int step = 0; step < 1051009891 * plane; step++) {
											if (check != 256) {
												throw new IllegalStateException();
											}
											Rasterizer.drawHorizontalLine(step + plane * 1051009891 * tileX,
													1051009891 * plane * (64 - tileY) - 1 - step, 1, edgeColour);
										}
									} else {
										for (int step = 0; step < plane * 1051009891; step++) {
											if (check != 256) {
												throw new IllegalStateException();
											}
											Rasterizer.drawHorizontalLine(1051009891 * plane * tileX + step,
													(63 - tileY) * (plane * 1051009891) + step, 1, edgeColour);
										}
									}
								}
							}
						}
					}
				}
			}
			return;
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, new StringBuilder().append("ai.c(").append(')').toString());
		}
	}

	/**
	 * Places each object in placedEntities on screen from its tile key. A square of size pixels
	 * gives tiles of size / 64, and each point is shifted back by half a tile: with size 256 the
	 * tile size is 4, so tile (10, 10) gives x + 40 - 2 = x + 38 and y + 256 - 40 - 2 = y + 214.
	 * The position is stored on every entry, and only entries whose definition id is not in hidden
	 * are drawn.
	 */
	void updateEntries(int x, int y, HashSet hidden, int size, byte check) {
		try {
			float tileSize = size / 64.0F;
			float half = tileSize / 2.0F;
			Iterator iterator = placedEntities.entrySet().iterator();
			while (iterator.hasNext()) {
				if (check != 0) {
					throw new IllegalStateException();
				}
				Map.Entry entry = (Map.Entry) iterator.next();
				PackedLocation key = (PackedLocation) entry.getKey();
				int drawX = (int) (x + tileSize * (1192332417 * key.x) - half);
				int drawY = (int) (size + y - tileSize * (key.y * -729811397) - half);
				ObjectLocation value = (ObjectLocation) entry.getValue();
				if (value != null) {
					value.screenX = drawX * 144367021;
					value.screenY = 1211359029 * drawY;
					if (!hidden.contains(ObjectDefinition2.definitions[-1986698667 * value.id].getIdChecked(-845202819))) {
						if (check != 0) {
							throw new IllegalStateException();
						}
						drawObjectAt(value, drawX, drawY, tileSize, (byte) -13);
					}
				}
			}
			return;
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, new StringBuilder().append("ai.ag(").append(')').toString());
		}
	}

	/**
	 * Same three cases as verticalOffset.
	 */
	int verticalOffsetB(Model sprite, ShapeType alignment) {
		switch (alignment.index * 169303621) {
			case 0:
				return 0;
			case 1:
				return -sprite.height / 2;
			default:
				return -sprite.height;
		}
	}

	/**
	 * Draws the definition's model centred on (x, y) and, during the first half of each period of
	 * cycle, two filled circles of radius 15 and 7 over it. With period 20 the circles show for
	 * cycle values 0 to 9 and hide for 10 to 19, so the marker blinks. A period of 0 makes the
	 * remainder throw ArithmeticException, and a definition with no model draws nothing.
	 */
	void drawMarker(ObjectDefinition2 def, int x, int y, int cycle, int period, int check) {
		try {
			Model sprite = def.getModelSelected(false, -1751574029);
			if (null == sprite) {
				return;
			}
			sprite.drawTransparent(x - sprite.width / 2, y - sprite.height / 2);
			if (cycle % period < period / 2) {
				Rasterizer.fillCircleAlpha(x, y, 15, 16776960, 128);
				Rasterizer.fillCircleAlpha(x, y, 7, 16777215, 256);
			}
			return;
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, new StringBuilder().append("ai.ac(").append(')').toString());
		}
	}

	/**
	 * Gives the x shift that aligns a sprite on its anchor point: case 0 centres it, case 2 keeps
	 * its left edge on the anchor and any other value puts its right edge there. A sprite 30 wide
	 * gives -15, 0 and -30.
	 */
	int horizontalOffset(Model sprite, ColorLevel alignment, byte check) {
		try {
			switch (1442749709 * alignment.index) {
				case 0:
					return -sprite.width / 2;
				case 2:
					return 0;
				default:
					return -sprite.width;
			}
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, new StringBuilder().append("ai.aa(").append(')').toString());
		}
	}

	/**
	 * Same region filter and steps as addPendingObjects, without the check argument.
	 */
	void addPendingObjectsC(List elements) {
		for (ObjectRenderer element : (List<ObjectRenderer>) elements) {
			if (1192332417 * element.location.x >> 6 == baseX * 2143517309
					&& -729811397 * element.location.y >> 6 == baseY * -139529475) {
				ObjectLocation placement = new ObjectLocation(-1458031421 * element.elementId, element.location,
						element.location, getTextureForId(-1458031421 * element.elementId, -603443895));
				pendingObjects.add(placement);
			}
		}
	}

	/**
	 * Draws an object's label centred horizontally on x and starting at y, in the box size
	 * createTextureInfo measured. Nothing is drawn when the object has no label or its Slot says
	 * the label is not visible at this zoom. The colour is the definition's height value made
	 * opaque by ORing with 0xff000000.
	 */
	void drawLabel(ObjectLocation loc, ObjectDefinition2 def, int x, int y, float zoom, byte check) {
		try {
			if (loc.label == null) {
				if (check >= -1) {
					throw new IllegalStateException();
				}
				return;
			}
			if (!loc.label.size.isVisibleAt(zoom, (byte) 5)) {
				if (check >= -1) {
					throw new IllegalStateException();
				}
				return;
			}
			Graphics2 font = (Graphics2) fontCache.get(loc.label.size);
			// x is moved left by half the label width so the text is centred on the object's
			// point.
			font.drawLines(loc.label.text, x - loc.label.width * -1110346963 / 2, y, loc.label.width * -1110346963,
					-279191477 * loc.label.height, 0xff000000 | def.height * -430730137, 0, 1, 0,
					font.lineHeight / 2);
			return;
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, new StringBuilder().append("ai.af(").append(')').toString());
		}
	}

	/**
	 * Places pending objects by world coordinate rather than a tile key: the coordinate modulo 64
	 * gives the local tile and y is flipped with 63 - localY. World tile (3210, 3225) with size
	 * 256 gives local (10, 25) and screen (x + 40, y + 152). Unlike updateEntries no half-tile
	 * shift is applied, and hidden is matched against the object's own id.
	 */
	void updateLayoutEntries(int x, int y, HashSet hidden, int size, int check) {
		try {
			float tileSize = size / 64.0F;
			Iterator iterator = pendingObjects.iterator();
			while (iterator.hasNext()) {
				if (check <= 286055208) {
					return;
				}
				ObjectLocation loc = (ObjectLocation) iterator.next();
				// Local tile inside the region; 3210 % 64 = 10.
				int localX = loc.worldLocation.x * 1192332417 % 64;
				int localY = -729811397 * loc.worldLocation.y % 64;
				loc.screenX = (int) (tileSize * localX + x) * 144367021;
				loc.screenY = 1211359029 * (int) (y + tileSize * (63 - localY));
				if (hidden.contains(-1986698667 * loc.id)) {
					if (check <= 286055208) {
						throw new IllegalStateException();
					}
					continue;
				}
				drawObjectAt(loc, -901214683 * loc.screenX, loc.screenY * -1807434979, tileSize, (byte) -20);
			}
			return;
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, new StringBuilder().append("ai.aq(").append(')').toString());
		}
	}

	/**
	 * Refreshes the placed object of every tile the scene covers by calling renderTileStack: all
	 * 64 by 64 tiles for a whole region, or the 8 by 8 tiles of each chunk in dynamicSources. It
	 * paints nothing itself; it only brings placedEntities in line with the current object data.
	 */
	void renderAll(short check) {
		try {
			if (region != null) {
				if (check != 4095) {
					throw new IllegalStateException();
				}
				for (int tileX = 0; tileX < 64; tileX++) {
					if (check != 4095) {
						throw new IllegalStateException();
					}
					for (int tileY = 0; tileY < 64; tileY++) {
						if (check != 4095) {
							throw new IllegalStateException();
						}
						renderTileStack(tileX, tileY, region, 1923191773);
					}
				}
			} else {
				Iterator iterator = dynamicSources.iterator();
				while (iterator.hasNext()) {
					if (check != 4095) {
						throw new IllegalStateException();
					}
					SubRegion sub = (SubRegion) iterator.next();
					for (int tileX = sub.getChunkX(-1617393587) * 8; tileX < sub.getChunkX(-1523612654) * 8
							+ 8; tileX++) {
						if (check != 4095) {
							throw new IllegalStateException();
						}
						for (int tileY = sub.getChunkY((byte) 1) * 8; tileY < sub.getChunkY((byte) 1) * 8
								+ 8; tileY++) {
							if (check != 4095) {
								throw new IllegalStateException();
							}
							renderTileStack(tileX, tileY, sub, 1196960864);
						}
					}
				}
			}
			return;
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, new StringBuilder().append("ai.ai(").append(')').toString());
		}
	}

	/**
	 * Brings the placedEntities entry of one tile in line with its object data. It looks for the
	 * first object, lowest level first, whose definition has a map element, then updates, replaces
	 * or creates the tile's entry, and removes the entry when no level holds such an object.
	 */
	void renderTileStack(int tileX, int tileY, RegionBase source, int check) {
		try {
			// The shared scratch key is set to this tile's level-0 key for lookups; every stored
			// key below is a copy of it.
			scratchKey.set(0, tileX, tileY, 1834097435);
			for (int level = 0; level < 77637933 * source.planeCount; level++) {
				if (check == 2142886271) {
					throw new IllegalStateException();
				}
				ModelSize[] entries = source.objects[level][tileX][tileY];
				if (entries != null) {
					if (0 == entries.length) {
						if (check == 2142886271) {
							throw new IllegalStateException();
						}
					} else {
						ModelSize[] list = entries;
						for (int index = 0; index < list.length; index++) {
							if (check == 2142886271) {
								throw new IllegalStateException();
							}
							ObjectDefinition2 def = getModelSelectedOrNull(list[index].id * -482495715, 162387825);
							if (null != def) {
								if (check == 2142886271) {
									throw new IllegalStateException();
								}
								// An existing entry keeps its source and world locations; when the
								// object id has changed it is replaced by a new ObjectLocation
								// that shares those same location objects and carries the new
								// label.
								ObjectLocation existing = (ObjectLocation) placedEntities.get(scratchKey);
								if (existing != null) {
									if (check == 2142886271) {
										throw new IllegalStateException();
									}
									if (def.id * -1614783293 != -1986698667 * existing.id) {
										if (check == 2142886271) {
											throw new IllegalStateException();
										}
										ObjectLocation replacement = new ObjectLocation(def.id * -1614783293,
												existing.sourceLocation, existing.worldLocation,
												createTextureInfo(def, 1409112910));
										placedEntities.put(new PackedLocation(scratchKey), replacement);
										existing = replacement;
									}
									// The gap between source plane and world plane is kept while
									// the world plane moves to the level just found. Source plane
									// 2 and world plane 1 give a gap of 1; found on level 0, the
									// world plane becomes 0 and the source plane 1.
									int planeOffset = existing.sourceLocation.plane * 1257305203
											- 1257305203 * existing.worldLocation.plane;
									existing.worldLocation.plane = level * 522244283;
									existing.sourceLocation.plane = (planeOffset + level) * 522244283;
								} else {
									// A new entry needs an origin, taken from the whole region or
									// from the first chunk in dynamicSources that contains the
									// tile.
									PackedLocation worldKey = new PackedLocation(level, tileX + baseX * -253845696,
											tileY + baseY * -339951808);
									PackedLocation originKey = null;
									lookup: {
										// Chunks are searched in list order; the first whose
										// contains accepts the tile supplies the origin.
										if (region == null) {
											Iterator iterator = dynamicSources.iterator();
											SubRegion sub;
											do {
												if (!iterator.hasNext()) {
													break lookup;
												}
												if (check == 2142886271) {
													return;
												}
												sub = (SubRegion) iterator.next();
											} while (!sub.contains(tileX, tileY, (byte) 102));
											if (check == 2142886271) {
												throw new IllegalStateException();
											}
											originKey = new PackedLocation(level + sub.originPlane * 944730053,
													sub.originX * -515409728 + tileX + sub.getSourceChunkX(1342093279) * 8,
													-1025073600 * sub.originY + tileY + sub.getSourceChunkY(-590934960) * 8);
										} else {
											if (check == 2142886271) {
												throw new IllegalStateException();
											}
											originKey = new PackedLocation(level + region.originPlane * 944730053,
													region.originX * -515409728 + tileX,
													tileY + -1025073600 * region.originY);
										}
									}
									// When no chunk contains the tile this object is skipped and
									// the next object of the same level is tried.
									if (null == originKey) {
										if (check == 2142886271) {
											throw new IllegalStateException();
										}
										continue;
									}
									ObjectLocation placement = new ObjectLocation(-1614783293 * def.id, originKey,
											worldKey, createTextureInfo(def, 369673011));
									placedEntities.put(new PackedLocation(scratchKey), placement);
								}
								// Returns after the first object with a map element, so objects
								// later in the list or on higher levels never replace it.
								return;
							}
						}
					}
				}
			}
			// Reached when no level holds an object with a map element, so any old entry for the
			// tile is dropped.
			placedEntities.remove(scratchKey);
			return;
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, new StringBuilder().append("ai.az(").append(')').toString());
		}
	}

	/**
	 * Builds the region image for the given tile size unless the scene has nothing loaded or an
	 * image is already cached. Order matters: plane is set first because every draw call reads it,
	 * the minimap is fetched before painting because tileColor reads it, and setAsTarget is called
	 * on the new Model before any tile is painted.
	 */
	void loadRegionA(int tileSize, LocLoader shapeRenderer, TileScene[] neighbours, Sprite[] sprites) {
		plane = 237336139 * tileSize;
		// A scene with neither a region nor chunks returns before touching either cache.
		if (region == null && dynamicSources.isEmpty()) {
			return;
		}
		int regionX = 2143517309 * baseX;
		int regionY = -139529475 * baseY;
		// An image cached for this tile size and region ends the call, so repeated calls cost one
		// lookup.
		if (null != (Model) cacheStore.get(tileSize << 16 | regionX << 8 | regionY)) {
			return;
		}
		MinimapBuffer minimap = getOrCreateMap(baseX * 2143517309, -139529475 * baseY, neighbours, -261079978);
		// New square image whose side length is derived from plane.
		Model sprite = new Model(plane * -1454843712, plane * -1454843712);
		sprite.setAsTarget();
		// Whole regions are painted by renderRegionFull, chunk scenes by renderSourcesLoop.
		if (region != null) {
			renderRegionFull(shapeRenderer, neighbours, sprites, minimap, 1694111569);
		} else {
			renderSourcesLoop(shapeRenderer, sprites, minimap, -1650854043);
		}
		int keyX = 2143517309 * baseX;
		int keyY = -139529475 * baseY;
		int keySize = 1051009891 * plane;
		// The store key is rebuilt from plane, which was set from tileSize at the top, and
		// pixels.length * 4 is passed as the entry's cost argument.
		cacheStore.put(sprite, keySize << 16 | keyX << 8 | keyY, sprite.pixels.length * 4);
	}

	/**
	 * Same steps as loadRegionA, with the check argument.
	 */
	void loadRegionB(int tileSize, LocLoader shapeRenderer, TileScene[] neighbours, Sprite[] sprites, byte check) {
		try {
			plane = 237336139 * tileSize;
			if (region == null) {
				if (check <= 1) {
					throw new IllegalStateException();
				}
				if (dynamicSources.isEmpty()) {
					if (check <= 1) {
						throw new IllegalStateException();
					}
					return;
				}
			}
			int regionX = 2143517309 * baseX;
			int regionY = -139529475 * baseY;
			if (null != (Model) cacheStore.get(tileSize << 16 | regionX << 8 | regionY)) {
				if (check <= 1) {
					throw new IllegalStateException();
				}
				return;
			}
			MinimapBuffer minimap = getOrCreateMap(baseX * 2143517309, -139529475 * baseY, neighbours, -1914049046);
			Model sprite = new Model(plane * -1454843712, plane * -1454843712);
			sprite.setAsTarget();
			if (region != null) {
				if (check <= 1) {
					return;
				}
				renderRegionFull(shapeRenderer, neighbours, sprites, minimap, 1079227649);
			} else {
				renderSourcesLoop(shapeRenderer, sprites, minimap, -334353730);
			}
			int keyX = 2143517309 * baseX;
			int keyY = -139529475 * baseY;
			int keySize = 1051009891 * plane;
			cacheStore.put(sprite, keySize << 16 | keyX << 8 | keyY, sprite.pixels.length * 4);
			return;
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, new StringBuilder().append("ai.z(").append(')').toString());
		}
	}

	/**
	 * Resolves an object id to the ObjectDefinition2 used on the map, or null. A definition with
	 * an alternateModel is first replaced by the result of transform, and a null there means
	 * nothing is shown. A mapElementId of -1 also gives null; any other value indexes
	 * ObjectDefinition2.definitions directly, so it must be in range.
	 */
	ObjectDefinition2 getModelSelectedOrNull(int objectId, int check) {
		try {
			ItemDefinition def = DelegatingCanvas.loadItemDefinition(objectId, 455009002);
			if (null != def.alternateModel) {
				def = def.transform(1692414115);
				if (def == null) {
					if (check != 162387825) {
						throw new IllegalStateException();
					}
					return null;
				}
			}
			if (-1 != def.mapElementId * 416000589) {
				if (check != 162387825) {
					throw new IllegalStateException();
				}
				return ObjectDefinition2.definitions[def.mapElementId * 416000589];
			}
			return null;
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, new StringBuilder().append("ai.am(").append(')').toString());
		}
	}

	/**
	 * Builds the label for the definition stored at index id.
	 */
	MapLabel getTextureForId(int id, int check) {
		try {
			return createTextureInfo(ObjectDefinition2.definitions[id], 2190852);
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, new StringBuilder().append("ai.ao(").append(')').toString());
		}
	}

	/**
	 * Builds the name label of an object, or returns null. It needs a name, a font map and a
	 * Slot.SMALL font in that map; the definition's scale then picks the Slot, which must also
	 * have a font. The box width is the widest line and the box height is half the total line
	 * height.
	 */
	MapLabel createTextureInfo(ObjectDefinition2 def, int check) {
		try {
			if (null != def.name) {
				if (check <= -26586009) {
					throw new IllegalStateException();
				}
				if (fontCache != null) {
					if (check <= -26586009) {
						throw new IllegalStateException();
					}
					if (fontCache.get(Slot.SMALL) != null) {
						// An unknown scale gives no label at all.
						Slot size = Slot.forIdChecked(def.scale * 481519673, -1822528271);
						if (size == null) {
							if (check <= -26586009) {
								throw new IllegalStateException();
							}
							return null;
						}
						Graphics2 font = (Graphics2) fontCache.get(size);
						if (null == font) {
							return null;
						}
						// The array is sized by countLines for a 1000000-pixel width and then
						// filled by splitLines.
						String[] lines = new String[font.countLines(def.name, 1000000)];
						font.splitLines(def.name, null, lines);
						// Three lines of a font with lineHeight 12 give 12 * 3 / 2 = 18.
						int boxHeight = font.lineHeight * lines.length / 2;
						int boxWidth = 0;
						String[] lineList = lines;
						for (int index = 0; index < lineList.length; index++) {
							if (check <= -26586009) {
								throw new IllegalStateException();
							}
							int lineWidth = font.stringWidth(lineList[index]);
							if (lineWidth > boxWidth) {
								if (check <= -26586009) {
									throw new IllegalStateException();
								}
								boxWidth = lineWidth;
							}
						}
						// A name that reaches this point always yields a label, even if every line
						// measures 0 wide.
						return new MapLabel(def.name, boxWidth, boxHeight, size);
					}
					if (check <= -26586009) {
						throw new IllegalStateException();
					}
				}
			}
			return null;
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, new StringBuilder().append("ai.ax(").append(')').toString());
		}
	}

	/**
	 * Same two-pass painting as renderRegionFull, without the check argument.
	 */
	void renderRegionFullB(LocLoader shapeRenderer, TileScene[] neighbours, Sprite[] sprites, MinimapBuffer minimap) {
		for (int tileX = 0; tileX < 64; tileX++) {
			for (int tileY = 0; tileY < 64; tileY++) {
				renderTileBase(tileX, tileY, region, shapeRenderer, minimap, -335005461);
				renderTileOverlays(tileX, tileY, region, shapeRenderer, -2127030328);
			}
		}
		for (int tileX = 0; tileX < 64; tileX++) {
			for (int tileY = 0; tileY < 64; tileY++) {
				buildTileOverlays(tileX, tileY, region, shapeRenderer, sprites, 1642273494);
			}
		}
	}

	/**
	 * Draws the definition's model anchored at (x, y), shifted by horizontalOffset for its
	 * category and by verticalOffset for its shape; a definition with no model draws nothing.
	 */
	void drawSpriteAt(ObjectDefinition2 def, int x, int y, int check) {
		try {
			Model sprite = def.getModelSelected(false, -1751574029);
			if (null != sprite) {
				if (check <= -1229817577) {
					throw new IllegalStateException();
				}
				sprite.drawTransparent(horizontalOffset(sprite, def.category, (byte) -17) + x,
						y + verticalOffset(sprite, def.shape, 428411858));
			}
			return;
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, new StringBuilder().append("ai.ah(").append(')').toString());
		}
	}

	/**
	 * Same underlay copy as drawTileRegion, without the check argument.
	 */
	void drawTileRegionB(int startX, int startY, int width, int height, RegionBase source, ErrorWrapper image) {
		for (int tileX = startX; tileX < width + startX; tileX++) {
			for (int tileY = startY; tileY < height + startY; tileY++) {
				int underlay = source.underlays[0][tileX][tileY] - 1;
				if (underlay != -1) {
					image.set(tileX, tileY, 5, OverlayDefinition.load(underlay), (byte) -21);
				}
			}
		}
	}

	/**
	 * Gives the level-0 tile id at local (x, y): from the whole region, else from the first chunk
	 * in dynamicSources that contains the point, else -1. drawMinimapSquares treats -1 as nothing
	 * to copy.
	 */
	int getTileIdAt(int x, int y, int check) {
		try {
			if (null != region) {
				if (check != 1260888046) {
					throw new IllegalStateException();
				}
				return region.getTileId(x, y, (short) -441);
			}
			if (!dynamicSources.isEmpty()) {
				if (check != 1260888046) {
					throw new IllegalStateException();
				}
				Iterator iterator = dynamicSources.iterator();
				while (iterator.hasNext()) {
					if (check != 1260888046) {
						throw new IllegalStateException();
					}
					SubRegion sub = (SubRegion) iterator.next();
					if (sub.contains(x, y, (byte) 55)) {
						if (check != 1260888046) {
							throw new IllegalStateException();
						}
						return sub.getTileId(x, y, (short) 4655);
					}
				}
			}
			return -1;
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, new StringBuilder().append("ai.an(").append(')').toString());
		}
	}

	/**
	 * Creates an empty scene for region (x, y), with no region, no chunks and no objects until
	 * reloadRegion or loadSources runs. cache is kept by reference, so later changes to that map
	 * are seen by this scene.
	 */
	TileScene(int x, int y, int color, HashMap cache) {
		try {
			baseX = x * -461549867;
			baseY = y * 1812740693;
			dynamicSources = new LinkedList<>();
			pendingObjects = new LinkedList<>();
			placedEntities = new HashMap<>();
			// ORing with 0xff000000 sets the top byte, so 0x00336699 becomes 0xff336699.
			fillColor = (color | 0xff000000) * -1394492581;
			fontCache = cache;
			return;
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, new StringBuilder().append("ai.<init>(").append(')').toString());
		}
	}

	/**
	 * Refreshes the placedEntities entry of one tile from its object lists, updating, replacing or
	 * creating the entry for the first object with a map element and removing it when there is
	 * none.
	 */
	void rebuildTileObjects(int tileX, int tileY, RegionBase source) {
		// The shared scratch key serves lookups; stored keys are copies made from it.
		scratchKey.set(0, tileX, tileY, 873095227);
		for (int level = 0; level < 363448377 * source.planeCount; level++) {
			ModelSize[] entries = source.objects[level][tileX][tileY];
			if (entries != null && 0 != entries.length) {
				ModelSize[] list = entries;
				for (int index = 0; index < list.length; index++) {
					ObjectDefinition2 def = getModelSelectedOrNull(list[index].id * -482495715, 162387825);
					if (null != def) {
						ObjectLocation existing = (ObjectLocation) placedEntities.get(scratchKey);
						if (existing != null) {
							if (def.id * -1614783293 != -1986698667 * existing.id) {
								ObjectLocation replacement = new ObjectLocation(def.id * -1614783293,
										existing.sourceLocation, existing.worldLocation,
										createTextureInfo(def, 1488126525));
								placedEntities.put(new PackedLocation(scratchKey), replacement);
								existing = replacement;
							}
							int planeOffset = existing.sourceLocation.plane * 1257305203
									- 1257305203 * existing.worldLocation.plane;
							existing.worldLocation.plane = level * 203320485;
							existing.sourceLocation.plane = (planeOffset + level) * 522244283;
						} else {
							PackedLocation worldKey = new PackedLocation(level, tileX + baseX * -253845696,
									tileY + baseY * 376334103);
							PackedLocation originKey = null;
							lookup: {
								if (region == null) {
									Iterator iterator = dynamicSources.iterator();
									SubRegion sub;
									do {
										if (!iterator.hasNext()) {
											break lookup;
										}
										sub = (SubRegion) iterator.next();
									} while (!sub.contains(tileX, tileY, (byte) 25));
									originKey = new PackedLocation(level + sub.originPlane * 944730053,
											sub.originX * -1367279662 + tileX + sub.getSourceChunkX(1307700675) * 8,
											511491441 * sub.originY + tileY + sub.getSourceChunkY(608146702) * 8);
								} else {
									originKey = new PackedLocation(level + region.originPlane * -2037618964,
											region.originX * -515409728 + tileX, tileY + -1025073600 * region.originY);
								}
							}
							if (null == originKey) {
								continue;
							}
							ObjectLocation placement = new ObjectLocation(-1614783293 * def.id, originKey, worldKey,
									createTextureInfo(def, 307836434));
							placedEntities.put(new PackedLocation(scratchKey), placement);
						}
						return;
					}
				}
			}
		}
		placedEntities.remove(scratchKey);
	}

	/**
	 * Same wall-line drawing as renderTileDecorations, without the check argument.
	 */
	void buildTileLayersColors(int tileX, int tileY, RegionBase source) {
		for (int level = 0; level < 77637933 * source.planeCount; level++) {
			ModelSize[] entries = source.objects[level][tileX][tileY];
			if (entries != null && 0 != entries.length) {
				ModelSize[] list = entries;
				for (int index = 0; index < list.length; index++) {
					ModelSize entry = list[index];
					int type = -1094644915 * entry.type;
					if ((type >= 8449017 * ObjectType.STRAIGHT_WALL.id && type <= ObjectType.CORNER_POST.id * 8449017
							|| ObjectType.DIAGONAL_WALL.id * 8449017 == type ? 1 : 0) != 0) {
						int color = 0 != -1096264327
								* DelegatingCanvas.loadItemDefinition(-482495715 * entry.id, 455009002).interactType
										? -3407872
										: -3355444;
						if (entry.type * -1094644915 == 8449017 * ObjectType.STRAIGHT_WALL.id) {
							drawWallEdge(tileX, tileY, 823954177 * entry.orientation, color, 1452388207);
						}
						if (ObjectType.TWO_SIDED_WALL.id * 8449017 == entry.type * -1094644915) {
							drawWallEdge(tileX, tileY, 823954177 * entry.orientation, -3355444, 2142758035);
							drawWallEdge(tileX, tileY, 823954177 * entry.orientation + 1, color, 2126577939);
						}
						if (8449017 * ObjectType.CORNER_POST.id == -1094644915 * entry.type) {
							if (0 == entry.orientation * 823954177) {
								Rasterizer.drawHorizontalLine(tileX * (plane * 1051009891),
										plane * 1051009891 * (63 - tileY), 1, color);
							}
							if (entry.orientation * 823954177 == 1) {
								Rasterizer.drawHorizontalLine(1051009891 * plane * tileX + plane * 1051009891 - 1,
										(63 - tileY) * (plane * 1051009891), 1, color);
							}
							if (823954177 * entry.orientation == 2) {
								Rasterizer.drawHorizontalLine(tileX * (plane * 1051009891) + plane * 1051009891 - 1,
										(63 - tileY) * (plane * 1051009891) + plane * 1051009891 - 1, 1, color);
							}
							if (823954177 * entry.orientation == 3) {
								Rasterizer.drawHorizontalLine(tileX * (plane * 1051009891),
										1051009891 * plane + 1051009891 * plane * (63 - tileY) - 1, 1, color);
							}
						}
						if (8449017 * ObjectType.DIAGONAL_WALL.id == -1094644915 * entry.type) {
							if (0 == entry.orientation * 823954177 % 2) {
								for (int step = 0; step < 1051009891 * plane; step++) {
									Rasterizer.drawHorizontalLine(step + plane * 1051009891 * tileX,
											1051009891 * plane * (64 - tileY) - 1 - step, 1, color);
								}
							} else {
								for (int step = 0; step < plane * 1051009891; step++) {
									Rasterizer.drawHorizontalLine(1051009891 * plane * tileX + step,
											(63 - tileY) * (plane * 1051009891) + step, 1, color);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Clears the placed objects and stores sceneRegion before placing objects, then adds the
	 * elements inside this region.
	 */
	void reloadRegionB(SceneRegion sceneRegion, List elements) {
		placedEntities.clear();
		this.region = sceneRegion;
		placeObjectsInArea(0, 0, 64, 370901510, this.region, -464175153);
		addPendingObjects(elements, -2079984929);
	}

	/**
	 * Draws nothing when no image is cached under the key it builds.
	 */
	void updateLocSpriteB(int drawX, int drawY, int size) {
		int regionX = baseX * 2143517309;
		int regionY = baseY * 545033279;
		int tileSize = -426765857 * plane;
		Model sprite = (Model) cacheStore.get(tileSize << 16 | regionX << 8 | regionY);
		if (sprite == null) {
			return;
		}
		if (size == 1413395513 * plane) {
			sprite.draw(drawX, drawY);
		} else {
			sprite.drawScaled(drawX, drawY, size, size);
		}
	}

	/**
	 * Returns early when the scene has neither a region nor chunks, or when an image is already
	 * cached under the key it builds.
	 */
	void loadRegionC(int tileSize, LocLoader shapeRenderer, TileScene[] neighbours, Sprite[] sprites) {
		plane = 237336139 * tileSize;
		if (region == null && dynamicSources.isEmpty()) {
			return;
		}
		int regionX = 1017688505 * baseX;
		int regionY = -139529475 * baseY;
		if (null != (Model) cacheStore.get(tileSize << 16 | regionX << 8 | regionY)) {
			return;
		}
		MinimapBuffer minimap = getOrCreateMap(baseX * -1638909470, -1423759242 * baseY, neighbours, -698613861);
		Model sprite = new Model(plane * -629683798, plane * -2090429608);
		sprite.setAsTarget();
		if (region != null) {
			renderRegionFull(shapeRenderer, neighbours, sprites, minimap, 361220465);
		} else {
			renderSourcesLoop(shapeRenderer, sprites, minimap, -1781563089);
		}
		int keyX = -1529716257 * baseX;
		int keyY = -1945001923 * baseY;
		int keySize = -1701429751 * plane;
		cacheStore.put(sprite, keySize << 16 | keyX << 8 | keyY, sprite.pixels.length * 4);
	}

	/**
	 * Same steps as loadSources, without the check argument.
	 */
	void loadSourcesFromSet(HashSet sources, List elements) {
		placedEntities.clear();
		for (SubRegion sub : (HashSet<SubRegion>) sources) {
			if (sub.getRegionX(-219221216) == 2143517309 * baseX && sub.getRegionY(197055967) == -139529475 * baseY) {
				dynamicSources.add(sub);
				placeObjectsInArea(sub.getChunkX(110209333) * 8, sub.getChunkY((byte) 1) * 8, 8, 8, sub, -464175153);
			}
		}
		addPendingObjects(elements, -2057340726);
	}

	/**
	 * Clears the placed objects, adds each chunk that passes its region test and scans that
	 * chunk's 8 by 8 tiles, then adds the in-region elements.
	 */
	void loadSourcesFromSetB(HashSet sources, List elements) {
		placedEntities.clear();
		for (SubRegion sub : (HashSet<SubRegion>) sources) {
			if (sub.getRegionX(-560807358) == 2143517309 * baseX && sub.getRegionY(1650729869) == 123700979 * baseY) {
				dynamicSources.add(sub);
				placeObjectsInArea(sub.getChunkX(-1771667919) * 8, sub.getChunkY((byte) 1) * 8, 8, 8, sub,
						-464175153);
			}
		}
		addPendingObjects(elements, -2034578910);
	}

	/**
	 * Same steps as loadSources, without the check argument.
	 */
	void loadSourcesFromSetC(HashSet sources, List elements) {
		placedEntities.clear();
		for (SubRegion sub : (HashSet<SubRegion>) sources) {
			if (sub.getRegionX(1010562404) == 2143517309 * baseX && sub.getRegionY(1051402504) == -139529475 * baseY) {
				dynamicSources.add(sub);
				placeObjectsInArea(sub.getChunkX(1174852752) * 8, sub.getChunkY((byte) 1) * 8, 8, 8, sub,
						-464175153);
			}
		}
		addPendingObjects(elements, -2085003602);
	}

	/**
	 * Same anchored sprite draw as drawSpriteAt.
	 */
	void drawSpriteAtB(ObjectDefinition2 def, int x, int y) {
		Model sprite = def.getModelSelected(false, -1751574029);
		if (null != sprite) {
			sprite.drawTransparent(horizontalOffset(sprite, def.category, (byte) -44) + x,
					y + verticalOffset(sprite, def.shape, 461741317));
		}
	}

	/**
	 * Returns the placed and then the pending objects whose contains test accepts (pointX,
	 * pointY), but only when the point lies in the square of side size at (x, y); otherwise an
	 * empty list, never null. The right and bottom edges are exclusive: with x 0 and size 256,
	 * pointX 255 is inside and 256 is not.
	 */
	List collectInRect(int x, int y, int size, int pointX, int pointY) {
		LinkedList list = new LinkedList<>();
		if (pointX >= x && pointY >= y) {
			if (pointX < size + x && pointY < size + y) {
				for (ObjectLocation loc : (Collection<ObjectLocation>) placedEntities.values()) {
					if (loc.contains(pointX, pointY, 2120571910)) {
						list.add(loc);
					}
				}
				for (ObjectLocation loc : (List<ObjectLocation>) pendingObjects) {
					if (loc.contains(pointX, pointY, 1513846066)) {
						list.add(loc);
					}
				}
				return list;
			}
			return list;
		}
		return list;
	}

	/**
	 * Builds an ObjectLocation from each element that passes its region test, using the element's
	 * location as both source and world location, and appends it to pendingObjects.
	 */
	void addPendingObjectsD(List elements) {
		for (ObjectRenderer element : (List<ObjectRenderer>) elements) {
			if (1192332417 * element.location.x >> 6 == baseX * -758802315
					&& -729811397 * element.location.y >> 6 == baseY * -139529475) {
				ObjectLocation placement = new ObjectLocation(-1458031421 * element.elementId, element.location,
						element.location, getTextureForId(-1458031421 * element.elementId, -603443895));
				pendingObjects.add(placement);
			}
		}
	}

	/**
	 * Same anchored sprite draw as drawSpriteAt.
	 */
	void drawSpriteAtC(ObjectDefinition2 def, int x, int y) {
		Model sprite = def.getModelSelected(false, -1751574029);
		if (null != sprite) {
			sprite.drawTransparent(horizontalOffset(sprite, def.category, (byte) -111) + x,
					y + verticalOffset(sprite, def.shape, 1722997529));
		}
	}

	/**
	 * Returns early when the scene has neither a region nor chunks, or when an image is already
	 * cached under the key it builds.
	 */
	void loadRegionD(int tileSize, LocLoader shapeRenderer, TileScene[] neighbours, Sprite[] sprites) {
		plane = 237336139 * tileSize;
		if (region == null && dynamicSources.isEmpty()) {
			return;
		}
		int regionX = 2143517309 * baseX;
		int regionY = -1206624955 * baseY;
		if (null != (Model) cacheStore.get(tileSize << 16 | regionX << 8 | regionY)) {
			return;
		}
		MinimapBuffer minimap = getOrCreateMap(baseX * 659793052, 557083927 * baseY, neighbours, -939687373);
		Model sprite = new Model(plane * 360400426, plane * -1454843712);
		sprite.setAsTarget();
		if (region != null) {
			renderRegionFull(shapeRenderer, neighbours, sprites, minimap, -954973207);
		} else {
			renderSourcesLoop(shapeRenderer, sprites, minimap, -1931476318);
		}
		int keyX = -1388906668 * baseX;
		int keyY = 613822183 * baseY;
		int keySize = -218734118 * plane;
		cacheStore.put(sprite, keySize << 16 | keyX << 8 | keyY, sprite.pixels.length * 4);
	}

	/**
	 * Same two-pass chunk painting as renderSourcesLoop, without the check argument.
	 */
	void renderSourcesFull(LocLoader shapeRenderer, Sprite[] sprites, MinimapBuffer minimap) {
		for (SubRegion sub : (LinkedList<SubRegion>) dynamicSources) {
			for (int tileX = sub.getChunkX(463974094) * 8; tileX < sub.getChunkX(-253905266) * 8 + 8; tileX++) {
				for (int tileY = sub.getChunkY((byte) 1) * 8; tileY < sub.getChunkY((byte) 1) * 8 + 8; tileY++) {
					renderTileBase(tileX, tileY, sub, shapeRenderer, minimap, -151398857);
					renderTileOverlays(tileX, tileY, sub, shapeRenderer, -1471747045);
				}
			}
		}
		for (SubRegion sub : (LinkedList<SubRegion>) dynamicSources) {
			for (int tileX = sub.getChunkX(-1130985819) * 8; tileX < sub.getChunkX(1881982391) * 8 + 8; tileX++) {
				for (int tileY = sub.getChunkY((byte) 1) * 8; tileY < sub.getChunkY((byte) 1) * 8 + 8; tileY++) {
					buildTileOverlays(tileX, tileY, sub, shapeRenderer, sprites, -1558878906);
				}
			}
		}
	}

	/**
	 * Draws one whole edge of a tile as a line as long as the tile. side = orientation % 4 picks
	 * it: 0 left, 1 top, 2 right, 3 bottom, with the right and bottom edges on the tile's last
	 * pixel column and row. Orientation 5 gives side 1, while a negative orientation gives a
	 * negative remainder and draws nothing.
	 */
	void drawWallEdge(int tileX, int tileY, int orientation, int colour, int check) {
		try {
			int side = orientation % 4;
			if (0 == side) {
				if (check <= 1281775808) {
					throw new IllegalStateException();
				}
				Rasterizer.drawVerticalLine(tileX * (plane * 1051009891), 1051009891 * plane * (63 - tileY),
						1051009891 * plane, colour);
			}
			if (side == 1) {
				if (check <= 1281775808) {
					throw new IllegalStateException();
				}
				Rasterizer.drawHorizontalLine(plane * 1051009891 * tileX, plane * 1051009891 * (63 - tileY),
						1051009891 * plane, colour);
			}
			if (2 == side) {
				if (check <= 1281775808) {
					return;
				}
				Rasterizer.drawVerticalLine(plane * 1051009891 + tileX * (plane * 1051009891) - 1,
						(63 - tileY) * (1051009891 * plane), 1051009891 * plane, colour);
			}
			if (3 == side) {
				Rasterizer.drawHorizontalLine(1051009891 * plane * tileX,
						plane * 1051009891 + (63 - tileY) * (plane * 1051009891) - 1, 1051009891 * plane, colour);
			}
			return;
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, new StringBuilder().append("ai.ar(").append(')').toString());
		}
	}

	/**
	 * Returns early when the scene has neither a region nor chunks, or when an image is already
	 * cached under the key it builds.
	 */
	void loadRegionE(int tileSize, LocLoader shapeRenderer, TileScene[] neighbours, Sprite[] sprites) {
		plane = 2084564914 * tileSize;
		if (region == null && dynamicSources.isEmpty()) {
			return;
		}
		int regionX = -444439005 * baseX;
		int regionY = -139529475 * baseY;
		if (null != (Model) cacheStore.get(tileSize << 16 | regionX << 8 | regionY)) {
			return;
		}
		MinimapBuffer minimap = getOrCreateMap(baseX * 1755461513, -139529475 * baseY, neighbours, -153979703);
		Model sprite = new Model(plane * 892398303, plane * -1454843712);
		sprite.setAsTarget();
		if (region != null) {
			renderRegionFull(shapeRenderer, neighbours, sprites, minimap, -1261369248);
		} else {
			renderSourcesLoop(shapeRenderer, sprites, minimap, -1432298308);
		}
		int keyX = 2143517309 * baseX;
		int keyY = -139529475 * baseY;
		int keySize = 1887600631 * plane;
		cacheStore.put(sprite, keySize << 16 | keyX << 8 | keyY, sprite.pixels.length * 4);
	}

	/**
	 * Draws an object's sprite and then its label at the same point, so the label lands on top;
	 * zoom only decides whether the label shows.
	 */
	void drawObjectAt(ObjectLocation loc, int x, int y, float zoom, byte check) {
		try {
			ObjectDefinition2 def = ObjectDefinition2.definitions[loc.id * -1986698667];
			drawSpriteAt(def, x, y, -771442016);
			drawLabel(loc, def, x, y, zoom, (byte) -87);
			return;
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, new StringBuilder().append("ai.al(").append(')').toString());
		}
	}

	/**
	 * Same point test as collectInRect, with the check argument; the result is an empty list,
	 * never null, when the point is outside the square.
	 */
	List collectObjectsAtPoint(int x, int y, int size, int pointX, int pointY, byte check) {
		try {
			LinkedList list = new LinkedList<>();
			if (pointX >= x) {
				if (check >= 1) {
					throw new IllegalStateException();
				}
				if (pointY >= y) {
					if (pointX < size + x) {
						if (check >= 1) {
							throw new IllegalStateException();
						}
						if (pointY < size + y) {
							Iterator iterator = placedEntities.values().iterator();
							while (iterator.hasNext()) {
								if (check >= 1) {
									throw new IllegalStateException();
								}
								ObjectLocation loc = (ObjectLocation) iterator.next();
								if (loc.contains(pointX, pointY, 1786465623)) {
									list.add(loc);
								}
							}
							Iterator pendingIterator = pendingObjects.iterator();
							while (pendingIterator.hasNext()) {
								if (check >= 1) {
									throw new IllegalStateException();
								}
								ObjectLocation loc = (ObjectLocation) pendingIterator.next();
								if (loc.contains(pointX, pointY, 1618764009)) {
									if (check >= 1) {
										throw new IllegalStateException();
									}
									list.add(loc);
								}
							}
							return list;
						}
						if (check >= 1) {
							throw new IllegalStateException();
						}
					}
					return list;
				}
				if (check >= 1) {
					throw new IllegalStateException();
				}
			}
			return list;
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, new StringBuilder().append("ai.ad(").append(')').toString());
		}
	}

	/**
	 * The neighbours' strips are added after this scene's own underlays, and the MinimapBuffer is
	 * built from the image last.
	 */
	MinimapBuffer buildMinimap(TileScene[] neighbours) {
		ErrorWrapper image = new ErrorWrapper(-951174047, 64);
		if (region != null) {
			drawTileRegion(0, 0, 64, -553495734, region, image, -1055720985);
		} else {
			for (SubRegion sub : (LinkedList<SubRegion>) dynamicSources) {
				drawTileRegion(sub.getChunkX(-325532284) * 8, sub.getChunkY((byte) 1) * 8, 8, 8, sub, image,
						-1055720985);
			}
		}
		drawSceneLayers(neighbours, image, 912201525);
		MinimapBuffer minimap = new MinimapBuffer();
		minimap.build(image, (byte) 5);
		return minimap;
	}

	/**
	 * Gives the y shift for a sprite: case 0 keeps its top edge on the anchor, case 1 centres it
	 * and any other value puts its bottom edge there. A sprite 20 high gives 0, -10 and -20.
	 */
	int verticalOffset(Model sprite, ShapeType alignment, int check) {
		try {
			switch (alignment.index * 169303621) {
				case 0:
					return 0;
				case 1:
					return -sprite.height / 2;
				default:
					return -sprite.height;
			}
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, new StringBuilder().append("ai.av(").append(')').toString());
		}
	}

	/**
	 * Same two-pass chunk painting as renderSourcesLoop, without the check argument.
	 */
	void renderSourcesFullB(LocLoader shapeRenderer, Sprite[] sprites, MinimapBuffer minimap) {
		for (SubRegion sub : (LinkedList<SubRegion>) dynamicSources) {
			for (int tileX = sub.getChunkX(941682415) * 8; tileX < sub.getChunkX(-1481969797) * 8 + 8; tileX++) {
				for (int tileY = sub.getChunkY((byte) 1) * 8; tileY < sub.getChunkY((byte) 1) * 8 + 8; tileY++) {
					renderTileBase(tileX, tileY, sub, shapeRenderer, minimap, -28659083);
					renderTileOverlays(tileX, tileY, sub, shapeRenderer, -1952311724);
				}
			}
		}
		for (SubRegion sub : (LinkedList<SubRegion>) dynamicSources) {
			for (int tileX = sub.getChunkX(1225437302) * 8; tileX < sub.getChunkX(-354189884) * 8 + 8; tileX++) {
				for (int tileY = sub.getChunkY((byte) 1) * 8; tileY < sub.getChunkY((byte) 1) * 8 + 8; tileY++) {
					buildTileOverlays(tileX, tileY, sub, shapeRenderer, sprites, -574947838);
				}
			}
		}
	}

	/**
	 * Makes the same two calls as buildTileOverlays: wall lines first, then icons.
	 */
	void buildTileLayersB(int tileX, int tileY, RegionBase source, LocLoader shapeRenderer, Sprite[] sprites) {
		renderTileDecorations(tileX, tileY, source, (short) 256);
		renderTileModels(tileX, tileY, source, sprites, (byte) 0);
	}

	/**
	 * Same underlay copy as drawTileRegion, without the check argument.
	 */
	void drawTileRegionC(int startX, int startY, int width, int height, RegionBase source, ErrorWrapper image) {
		for (int tileX = startX; tileX < width + startX; tileX++) {
			for (int tileY = startY; tileY < height + startY; tileY++) {
				int underlay = source.underlays[0][tileX][tileY] - 1;
				if (underlay != -1) {
					image.set(tileX, tileY, 5, OverlayDefinition.load(underlay), (byte) -89);
				}
			}
		}
	}

	/**
	 * Same ground painting as renderTileBase, without the check argument.
	 */
	void renderTileBaseB(int tileX, int tileY, RegionBase source, LocLoader shapeRenderer, MinimapBuffer minimap) {
		int underlay = source.underlays[0][tileX][tileY] - 1;
		int overlay = source.overlays[0][tileX][tileY] - 1;
		if (underlay == -1 && overlay == -1) {
			Rasterizer.fillRect(tileX * (1051009891 * plane), (63 - tileY) * (1051009891 * plane),
					plane * 1051009891, 1051009891 * plane, -794821421 * fillColor);
		}
		int overlayColor = 16711935;
		if (overlay != -1) {
			overlayColor = ColorUtil.getOverlayColor(overlay, fillColor * -794821421, 1435510869);
		}
		if (overlay > -1 && 0 == source.shapes[0][tileX][tileY]) {
			Rasterizer.fillRect(tileX * (plane * 1051009891), (63 - tileY) * (1051009891 * plane),
					1051009891 * plane, plane * 1051009891, overlayColor);
			return;
		}
		int underlayColor = tileColor(tileX, tileY, source, minimap, (byte) 1);
		if (overlay == -1) {
			Rasterizer.fillRect(tileX * (plane * 1051009891), (63 - tileY) * (1051009891 * plane),
					plane * 1051009891, plane * 1051009891, underlayColor);
			return;
		}
		shapeRenderer.drawShapedTile(tileX * (plane * 1051009891), plane * 1051009891 * (63 - tileY), underlayColor,
				overlayColor, 1051009891 * plane, plane * 1051009891, source.shapes[0][tileX][tileY],
				source.rotations[0][tileX][tileY], (byte) 14);
	}

	/**
	 * Same ground painting as renderTileBase, without the check argument.
	 */
	void renderTileBaseC(int tileX, int tileY, RegionBase source, LocLoader shapeRenderer, MinimapBuffer minimap) {
		int underlay = source.underlays[0][tileX][tileY] - 1;
		int overlay = source.overlays[0][tileX][tileY] - 1;
		if (underlay == -1 && overlay == -1) {
			Rasterizer.fillRect(tileX * (1051009891 * plane), (63 - tileY) * (1051009891 * plane),
					plane * 1051009891, 1051009891 * plane, -794821421 * fillColor);
		}
		int overlayColor = 16711935;
		if (overlay != -1) {
			overlayColor = ColorUtil.getOverlayColor(overlay, fillColor * -794821421, 1435510869);
		}
		if (overlay > -1 && 0 == source.shapes[0][tileX][tileY]) {
			Rasterizer.fillRect(tileX * (plane * 1051009891), (63 - tileY) * (1051009891 * plane),
					1051009891 * plane, plane * 1051009891, overlayColor);
			return;
		}
		int underlayColor = tileColor(tileX, tileY, source, minimap, (byte) 1);
		if (overlay == -1) {
			Rasterizer.fillRect(tileX * (plane * 1051009891), (63 - tileY) * (1051009891 * plane),
					plane * 1051009891, plane * 1051009891, underlayColor);
			return;
		}
		shapeRenderer.drawShapedTile(tileX * (plane * 1051009891), plane * 1051009891 * (63 - tileY), underlayColor,
				overlayColor, 1051009891 * plane, plane * 1051009891, source.shapes[0][tileX][tileY],
				source.rotations[0][tileX][tileY], (byte) 14);
	}

	/**
	 * Same label building as createTextureInfo, without the check argument.
	 */
	MapLabel getTextureForJw(ObjectDefinition2 def) {
		if (null != def.name && fontCache != null && fontCache.get(Slot.SMALL) != null) {
			Slot size = Slot.forIdChecked(def.scale * 481519673, 1604551626);
			if (size == null) {
				return null;
			}
			Graphics2 font = (Graphics2) fontCache.get(size);
			if (null == font) {
				return null;
			}
			String[] lines = new String[font.countLines(def.name, 1000000)];
			font.splitLines(def.name, null, lines);
			int boxHeight = font.lineHeight * lines.length / 2;
			int boxWidth = 0;
			String[] lineList = lines;
			for (int index = 0; index < lineList.length; index++) {
				int lineWidth = font.stringWidth(lineList[index]);
				if (lineWidth > boxWidth) {
					boxWidth = lineWidth;
				}
			}
			return new MapLabel(def.name, boxWidth, boxHeight, size);
		}
		return null;
	}

	/**
	 * Same ground painting as renderTileBase, without the check argument.
	 */
	void renderTileBaseD(int tileX, int tileY, RegionBase source, LocLoader shapeRenderer, MinimapBuffer minimap) {
		int underlay = source.underlays[0][tileX][tileY] - 1;
		int overlay = source.overlays[0][tileX][tileY] - 1;
		if (underlay == -1 && overlay == -1) {
			Rasterizer.fillRect(tileX * (1051009891 * plane), (63 - tileY) * (1051009891 * plane),
					plane * 1051009891, 1051009891 * plane, -794821421 * fillColor);
		}
		int overlayColor = 16711935;
		if (overlay != -1) {
			overlayColor = ColorUtil.getOverlayColor(overlay, fillColor * -794821421, 1435510869);
		}
		if (overlay > -1 && 0 == source.shapes[0][tileX][tileY]) {
			Rasterizer.fillRect(tileX * (plane * 1051009891), (63 - tileY) * (1051009891 * plane),
					1051009891 * plane, plane * 1051009891, overlayColor);
			return;
		}
		int underlayColor = tileColor(tileX, tileY, source, minimap, (byte) 1);
		if (overlay == -1) {
			Rasterizer.fillRect(tileX * (plane * 1051009891), (63 - tileY) * (1051009891 * plane),
					plane * 1051009891, plane * 1051009891, underlayColor);
			return;
		}
		shapeRenderer.drawShapedTile(tileX * (plane * 1051009891), plane * 1051009891 * (63 - tileY), underlayColor,
				overlayColor, 1051009891 * plane, plane * 1051009891, source.shapes[0][tileX][tileY],
				source.rotations[0][tileX][tileY], (byte) 14);
	}

	void renderTileBaseE(int tileX, int tileY, RegionBase source, LocLoader shapeRenderer, MinimapBuffer minimap) {
		int underlay = source.underlays[0][tileX][tileY] - 1;
		int overlay = source.overlays[0][tileX][tileY] - 1;
		if (underlay == -1 && overlay == -1) {
			Rasterizer.fillRect(tileX * (1051009891 * plane), (-1657602954 - tileY) * (1051009891 * plane),
					plane * 1051009891, 1051009891 * plane, -794821421 * fillColor);
		}
		int overlayColor = 16711935;
		if (overlay != -1) {
			overlayColor = ColorUtil.getOverlayColor(overlay, fillColor * -794821421, 1435510869);
		}
		if (overlay > -1 && 0 == source.shapes[0][tileX][tileY]) {
			Rasterizer.fillRect(tileX * (plane * 1051009891), (63 - tileY) * (1051009891 * plane),
					621892668 * plane, plane * 1051009891, overlayColor);
			return;
		}
		int underlayColor = tileColor(tileX, tileY, source, minimap, (byte) 1);
		if (overlay == -1) {
			Rasterizer.fillRect(tileX * (plane * 1051009891), (706669669 - tileY) * (1051009891 * plane),
					plane * 1051009891, plane * 625834537, underlayColor);
			return;
		}
		shapeRenderer.drawShapedTile(tileX * (plane * -332104185), plane * -1196839413 * (63 - tileY), underlayColor,
				overlayColor, 209591969 * plane, plane * -843571228, source.shapes[0][tileX][tileY],
				source.rotations[0][tileX][tileY], (byte) 14);
	}

	/**
	 * Same upper-level overlay painting as renderTileOverlays, without the check argument.
	 */
	void renderTileOverlaysB(int tileX, int tileY, RegionBase source, LocLoader shapeRenderer) {
		for (int level = 1; level < 77637933 * source.planeCount; level++) {
			int overlay = source.overlays[level][tileX][tileY] - 1;
			if (overlay > -1) {
				int color = ColorUtil.getOverlayColor(overlay, fillColor * -794821421, 1435510869);
				if (source.shapes[level][tileX][tileY] == 0) {
					Rasterizer.fillRect(tileX * (1051009891 * plane), (63 - tileY) * (plane * 1051009891),
							1051009891 * plane, plane * 1051009891, color);
				} else {
					shapeRenderer.drawShapedTile(tileX * (1051009891 * plane), plane * 1051009891 * (63 - tileY), 0,
							color, plane * 1051009891, 1051009891 * plane, source.shapes[level][tileX][tileY],
							source.rotations[level][tileX][tileY], (byte) 14);
				}
			}
		}
	}

	void renderRegionFullC(LocLoader shapeRenderer, TileScene[] neighbours, Sprite[] sprites, MinimapBuffer minimap) {
		for (int tileX = 0; tileX < -471173970; tileX++) {
			for (int tileY = 0; tileY < 64; tileY++) {
				renderTileBase(tileX, tileY, region, shapeRenderer, minimap, 1244136051);
				renderTileOverlays(tileX, tileY, region, shapeRenderer, -1695300260);
			}
		}
		for (int tileX = 0; tileX < -470502965; tileX++) {
			for (int tileY = 0; tileY < -1359288753; tileY++) {
				buildTileOverlays(tileX, tileY, region, shapeRenderer, sprites, 781746542);
			}
		}
	}

	/**
	 * Same upper-level overlay painting as renderTileOverlays, without the check argument.
	 */
	void renderTileOverlaysC(int tileX, int tileY, RegionBase source, LocLoader shapeRenderer) {
		for (int level = 1; level < 77637933 * source.planeCount; level++) {
			int overlay = source.overlays[level][tileX][tileY] - 1;
			if (overlay > -1) {
				int color = ColorUtil.getOverlayColor(overlay, fillColor * -794821421, 1435510869);
				if (source.shapes[level][tileX][tileY] == 0) {
					Rasterizer.fillRect(tileX * (1051009891 * plane), (63 - tileY) * (plane * 1051009891),
							1051009891 * plane, plane * 1051009891, color);
				} else {
					shapeRenderer.drawShapedTile(tileX * (1051009891 * plane), plane * 1051009891 * (63 - tileY), 0,
							color, plane * 1051009891, 1051009891 * plane, source.shapes[level][tileX][tileY],
							source.rotations[level][tileX][tileY], (byte) 14);
				}
			}
		}
	}

	/**
	 * Same upper-level overlay painting as renderTileOverlays, without the check argument.
	 */
	void renderTileOverlaysD(int tileX, int tileY, RegionBase source, LocLoader shapeRenderer) {
		for (int level = 1; level < 77637933 * source.planeCount; level++) {
			int overlay = source.overlays[level][tileX][tileY] - 1;
			if (overlay > -1) {
				int color = ColorUtil.getOverlayColor(overlay, fillColor * -794821421, 1435510869);
				if (source.shapes[level][tileX][tileY] == 0) {
					Rasterizer.fillRect(tileX * (1051009891 * plane), (63 - tileY) * (plane * 1051009891),
							1051009891 * plane, plane * 1051009891, color);
				} else {
					shapeRenderer.drawShapedTile(tileX * (1051009891 * plane), plane * 1051009891 * (63 - tileY), 0,
							color, plane * 1051009891, 1051009891 * plane, source.shapes[level][tileX][tileY],
							source.rotations[level][tileX][tileY], (byte) 14);
				}
			}
		}
	}

	/**
	 * The neighbours' strips are added after this scene's own underlays, and the MinimapBuffer is
	 * built from the image last.
	 */
	MinimapBuffer buildMinimapB(TileScene[] neighbours) {
		ErrorWrapper image = new ErrorWrapper(1319764829, 1951652744);
		if (region != null) {
			drawTileRegion(0, 0, -561203011, -1707247510, region, image, -1055720985);
		} else {
			for (SubRegion sub : (LinkedList<SubRegion>) dynamicSources) {
				drawTileRegion(sub.getChunkX(-1792132185) * 8, sub.getChunkY((byte) 1) * 8, 8, 8, sub, image,
						-1055720985);
			}
		}
		drawSceneLayers(neighbours, image, 1106851742);
		MinimapBuffer minimap = new MinimapBuffer();
		minimap.build(image, (byte) 5);
		return minimap;
	}

	/**
	 * Same blinking marker as drawMarker, without the check argument.
	 */
	void drawMarkerB(ObjectDefinition2 def, int x, int y, int cycle, int period) {
		Model sprite = def.getModelSelected(false, -1751574029);
		if (null == sprite) {
			return;
		}
		sprite.drawTransparent(x - sprite.width / 2, y - sprite.height / 2);
		if (cycle % period < period / 2) {
			Rasterizer.fillCircleAlpha(x, y, 15, 16776960, 128);
			Rasterizer.fillCircleAlpha(x, y, 7, 16777215, 256);
		}
	}

	/**
	 * The neighbours' strips are added after this scene's own underlays, and the MinimapBuffer is
	 * built from the image last.
	 */
	MinimapBuffer buildMinimapC(TileScene[] neighbours) {
		ErrorWrapper image = new ErrorWrapper(64, 64);
		if (region != null) {
			drawTileRegion(0, 0, -538671821, 64, region, image, -1055720985);
		} else {
			for (SubRegion sub : (LinkedList<SubRegion>) dynamicSources) {
				drawTileRegion(sub.getChunkX(1841815966) * 8, sub.getChunkY((byte) 1) * 8, 8, 8, sub, image,
						-1055720985);
			}
		}
		drawSceneLayers(neighbours, image, 127327504);
		MinimapBuffer minimap = new MinimapBuffer();
		minimap.build(image, (byte) 5);
		return minimap;
	}

	/**
	 * Same underlay copy as drawTileRegion, without the check argument.
	 */
	void drawTileRegionD(int startX, int startY, int width, int height, RegionBase source, ErrorWrapper image) {
		for (int tileX = startX; tileX < width + startX; tileX++) {
			for (int tileY = startY; tileY < height + startY; tileY++) {
				int underlay = source.underlays[0][tileX][tileY] - 1;
				if (underlay != -1) {
					image.set(tileX, tileY, 5, OverlayDefinition.load(underlay), (byte) 12);
				}
			}
		}
	}

	/**
	 * Same underlay copy as drawTileRegion, without the check argument.
	 */
	void drawTileRegionE(int startX, int startY, int width, int height, RegionBase source, ErrorWrapper image) {
		for (int tileX = startX; tileX < width + startX; tileX++) {
			for (int tileY = startY; tileY < height + startY; tileY++) {
				int underlay = source.underlays[0][tileX][tileY] - 1;
				if (underlay != -1) {
					image.set(tileX, tileY, 5, OverlayDefinition.load(underlay), (byte) -14);
				}
			}
		}
	}

	/**
	 * Returns one more than the string length, so "abc" gives 4. A null text throws
	 * NullPointerException, which is rethrown as the result of ClientException.wrapAppend.
	 */
	public static int stringSlot(String text, int check) {
		try {
			return text.length() + 1;
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, new StringBuilder().append("ai.y(").append(')').toString());
		}
	}

	/**
	 * Same point test and collection order as collectInRect.
	 */
	List collectInRectB(int x, int y, int size, int pointX, int pointY) {
		LinkedList list = new LinkedList<>();
		if (pointX >= x && pointY >= y) {
			if (pointX < size + x && pointY < size + y) {
				for (ObjectLocation loc : (Collection<ObjectLocation>) placedEntities.values()) {
					if (loc.contains(pointX, pointY, 1693552412)) {
						list.add(loc);
					}
				}
				for (ObjectLocation loc : (List<ObjectLocation>) pendingObjects) {
					if (loc.contains(pointX, pointY, 1811848358)) {
						list.add(loc);
					}
				}
				return list;
			}
			return list;
		}
		return list;
	}

	/**
	 * Copies the level-0 underlay of each tile in the block into image at the same coordinates,
	 * passing 5 and the loaded OverlayDefinition. Stored ids are one-based, so a stored 7 loads
	 * definition 6, and a stored 0 leaves the pixel untouched.
	 */
	void drawTileRegion(int startX, int startY, int width, int height, RegionBase source, ErrorWrapper image,
			int check) {
		try {
			for (int tileX = startX; tileX < width + startX; tileX++) {
				for (int tileY = startY; tileY < height + startY; tileY++) {
					if (check != -1055720985) {
						throw new IllegalStateException();
					}
					int underlay = source.underlays[0][tileX][tileY] - 1;
					if (underlay != -1) {
						image.set(tileX, tileY, 5, OverlayDefinition.load(underlay), (byte) 41);
					}
				}
			}
			return;
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, new StringBuilder().append("ai.g(").append(')').toString());
		}
	}

	/**
	 * Scans a block of tiles and puts one ObjectLocation, keyed at level 0, for the first object
	 * on each tile whose definition has a map element.
	 */
	void placeObjectsRegion(int startX, int startY, int width, int height, RegionBase source) {
		for (int tileX = startX; tileX < startX + width; tileX++) {
			for (int tileY = startY; tileY < height + startY; tileY++) {
				PackedLocation key = new PackedLocation(0, tileX, tileY);
				planes: for (int level = 0; level < source.planeCount * 465885253; level++) {
					ModelSize[] entries = source.objects[level][tileX][tileY];
					if (null != entries && 0 != entries.length) {
						ModelSize[] list = entries;
						int index = 0;
						while (index < list.length) {
							ObjectDefinition2 def = getModelSelectedOrNull(-482495715 * list[index].id, 162387825);
							if (def == null) {
								index++;
								continue;
							}
							PackedLocation worldKey = new PackedLocation(level, baseX * 1845234129 + tileX,
									tileY + baseY * -1306159540);
							Object unusedRef = null;
							PackedLocation originKey;
							if (null != region) {
								originKey = new PackedLocation(level + region.originPlane * -2133732173,
										region.originX * 720359521 + tileX, region.originY * 570198802 + tileY);
							} else {
								SubRegion sub = (SubRegion) source;
								originKey = new PackedLocation(level + 944730053 * sub.originPlane,
										tileX + -515409728 * sub.originX + sub.getSourceChunkX(1708433667) * 8,
										tileY + -2092157193 * sub.originY + sub.getSourceChunkY(423354647) * 8);
							}
							ObjectLocation placement = new ObjectLocation(def.id * -1614783293, originKey, worldKey,
									createTextureInfo(def, 1329548161));
							placedEntities.put(key, placement);
							break planes;
						}
					}
				}
			}
		}
	}

	/**
	 * Same colour choice as tileColor: fillColor for a stored underlay of 0, otherwise the
	 * minimap's colour for the tile.
	 */
	int tileColorAt(int tileX, int tileY, RegionBase source, MinimapBuffer minimap) {
		if (source.underlays[0][tileX][tileY] == 0) {
			return fillColor * -794821421;
		}
		return minimap.getColor(tileX, tileY, (byte) -37);
	}

	/**
	 * Same icon drawing as renderTileModels, without the check argument: map-icon types and floor
	 * decorations with a mapSceneId, ids 46 and 52 one pixel larger.
	 */
	void buildTileOverlaysList(int tileX, int tileY, RegionBase source, Sprite[] sprites) {
		for (int level = 0; level < source.planeCount * 77637933; level++) {
			ModelSize[] entries = source.objects[level][tileX][tileY];
			if (null != entries && 0 != entries.length) {
				ModelSize[] list = entries;
				for (int index = 0; index < list.length; index++) {
					ModelSize entry = list[index];
					if (ObjectGroups.hasMapIcon(entry.type * -1094644915, -1704197135)
							|| (entry.type * -1094644915 == 8449017 * ObjectType.FLOOR_DECORATION.id ? 1 : 0) != 0) {
						ItemDefinition def = DelegatingCanvas.loadItemDefinition(-482495715 * entry.id, 455009002);
						if (def.mapSceneId * 2001153417 != -1) {
							if (46 != def.mapSceneId * 2001153417 && 2001153417 * def.mapSceneId != 52) {
								sprites[def.mapSceneId * 2001153417].drawScaled(tileX * (1051009891 * plane),
										(63 - tileY) * (plane * 1051009891), plane * 2102019782, plane * 2102019782);
							} else {
								sprites[def.mapSceneId * 2001153417].drawScaled(tileX * (plane * 1051009891),
										(63 - tileY) * (1051009891 * plane), 1 + 2102019782 * plane,
										2102019782 * plane + 1);
							}
						}
					}
				}
			}
		}
	}

	void drawTileColorsB(int tileX, int tileY, RegionBase source) {
		for (int level = 0; level < 1192899825 * source.planeCount; level++) {
			ModelSize[] entries = source.objects[level][tileX][tileY];
			if (entries != null && 0 != entries.length) {
				ModelSize[] list = entries;
				for (int index = 0; index < list.length; index++) {
					ModelSize entry = list[index];
					int type = -1094644915 * entry.type;
					if ((type >= -313074939 * ObjectType.STRAIGHT_WALL.id
							&& type <= ObjectType.CORNER_POST.id * 8449017
							|| ObjectType.DIAGONAL_WALL.id * 8449017 == type ? 1 : 0) != 0) {
						int color = 0 != -1579613569
								* DelegatingCanvas.loadItemDefinition(-482495715 * entry.id, 455009002).interactType
										? -3407872
										: 1725713560;
						if (entry.type * -1094644915 == 8449017 * ObjectType.STRAIGHT_WALL.id) {
							drawWallEdge(tileX, tileY, -2043874607 * entry.orientation, color, 1668360541);
						}
						if (ObjectType.TWO_SIDED_WALL.id * 8449017 == entry.type * -479777837) {
							drawWallEdge(tileX, tileY, -934908831 * entry.orientation, -3355444, 2003180745);
							drawWallEdge(tileX, tileY, 1753363998 * entry.orientation + 1, color, 1312464711);
						}
						if (8449017 * ObjectType.CORNER_POST.id == 434424615 * entry.type) {
							if (0 == entry.orientation * 596202667) {
								Rasterizer.drawHorizontalLine(tileX * (plane * 1233703525),
										plane * 1470519919 * (63 - tileY), 1, color);
							}
							if (entry.orientation * 823954177 == 1) {
								Rasterizer.drawHorizontalLine(1776692802 * plane * tileX + plane * 34840281 - 1,
										(-1316877260 - tileY) * (plane * 1051009891), 1, color);
							}
							if (823954177 * entry.orientation == 2) {
								Rasterizer.drawHorizontalLine(tileX * (plane * 208706639) + plane * 1159871343 - 1,
										(-962606479 - tileY) * (plane * -1613799954) + plane * 1051009891 - 1, 1,
										color);
							}
							if (1239863364 * entry.orientation == 3) {
								Rasterizer.drawHorizontalLine(tileX * (plane * 1051009891),
										1051009891 * plane + 1051009891 * plane * (-1670104868 - tileY) - 1, 1, color);
							}
						}
						if (421752918 * ObjectType.DIAGONAL_WALL.id == -1094644915 * entry.type) {
							if (0 == entry.orientation * 823954177 % 2) {
								for (int step = 0; step < 717049114 * plane; step++) {
									Rasterizer.drawHorizontalLine(step + plane * 1051009891 * tileX,
											-1415100354 * plane * (64 - tileY) - 1 - step, 1, color);
								}
							} else {
								for (int step = 0; step < plane * 1051009891; step++) {
									Rasterizer.drawHorizontalLine(1225094465 * plane * tileX + step,
											(63 - tileY) * (plane * 1051009891) + step, 1, color);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Same marker drawing for pending objects as drawPendingMatching, without the check argument.
	 */
	void drawPendingSet(HashSet highlighted, int cycle, int period) {
		for (ObjectLocation loc : (List<ObjectLocation>) pendingObjects) {
			ObjectDefinition2 def = ObjectDefinition2.definitions[loc.id * -1986698667];
			if (null != def && highlighted.contains(def.getIdChecked(1188621716))) {
				drawMarker(def, -901214683 * loc.screenX, -1807434979 * loc.screenY, cycle, period, 1347661228);
			}
		}
	}

	/**
	 * Same wall-line drawing as renderTileDecorations, without the check argument.
	 */
	void drawTileColorsC(int tileX, int tileY, RegionBase source) {
		for (int level = 0; level < 77637933 * source.planeCount; level++) {
			ModelSize[] entries = source.objects[level][tileX][tileY];
			if (entries != null && 0 != entries.length) {
				ModelSize[] list = entries;
				for (int index = 0; index < list.length; index++) {
					ModelSize entry = list[index];
					int type = -1094644915 * entry.type;
					if ((type >= 8449017 * ObjectType.STRAIGHT_WALL.id && type <= ObjectType.CORNER_POST.id * 8449017
							|| ObjectType.DIAGONAL_WALL.id * 8449017 == type ? 1 : 0) != 0) {
						int color = 0 != -1096264327
								* DelegatingCanvas.loadItemDefinition(-482495715 * entry.id, 455009002).interactType
										? -3407872
										: -3355444;
						if (entry.type * -1094644915 == 8449017 * ObjectType.STRAIGHT_WALL.id) {
							drawWallEdge(tileX, tileY, 823954177 * entry.orientation, color, 2098935265);
						}
						if (ObjectType.TWO_SIDED_WALL.id * 8449017 == entry.type * -1094644915) {
							drawWallEdge(tileX, tileY, 823954177 * entry.orientation, -3355444, 2058092688);
							drawWallEdge(tileX, tileY, 823954177 * entry.orientation + 1, color, 1462915975);
						}
						if (8449017 * ObjectType.CORNER_POST.id == -1094644915 * entry.type) {
							if (0 == entry.orientation * 823954177) {
								Rasterizer.drawHorizontalLine(tileX * (plane * 1051009891),
										plane * 1051009891 * (63 - tileY), 1, color);
							}
							if (entry.orientation * 823954177 == 1) {
								Rasterizer.drawHorizontalLine(1051009891 * plane * tileX + plane * 1051009891 - 1,
										(63 - tileY) * (plane * 1051009891), 1, color);
							}
							if (823954177 * entry.orientation == 2) {
								Rasterizer.drawHorizontalLine(tileX * (plane * 1051009891) + plane * 1051009891 - 1,
										(63 - tileY) * (plane * 1051009891) + plane * 1051009891 - 1, 1, color);
							}
							if (823954177 * entry.orientation == 3) {
								Rasterizer.drawHorizontalLine(tileX * (plane * 1051009891),
										1051009891 * plane + 1051009891 * plane * (63 - tileY) - 1, 1, color);
							}
						}
						if (8449017 * ObjectType.DIAGONAL_WALL.id == -1094644915 * entry.type) {
							if (0 == entry.orientation * 823954177 % 2) {
								for (int step = 0; step < 1051009891 * plane; step++) {
									Rasterizer.drawHorizontalLine(step + plane * 1051009891 * tileX,
											1051009891 * plane * (64 - tileY) - 1 - step, 1, color);
								}
							} else {
								for (int step = 0; step < plane * 1051009891; step++) {
									Rasterizer.drawHorizontalLine(1051009891 * plane * tileX + step,
											(63 - tileY) * (plane * 1051009891) + step, 1, color);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Same placement and drawing as updateEntries, without the check argument.
	 */
	void layoutEntriesB(int x, int y, HashSet hidden, int size) {
		float tileSize = size / 64.0F;
		float half = tileSize / 2.0F;
		for (Map.Entry entry : (Set<Map.Entry>) placedEntities.entrySet()) {
			PackedLocation key = (PackedLocation) entry.getKey();
			int drawX = (int) (x + tileSize * (1192332417 * key.x) - half);
			int drawY = (int) (size + y - tileSize * (key.y * -729811397) - half);
			ObjectLocation value = (ObjectLocation) entry.getValue();
			if (value != null) {
				value.screenX = drawX * 144367021;
				value.screenY = 1211359029 * drawY;
				if (!hidden.contains(ObjectDefinition2.definitions[-1986698667 * value.id].getIdChecked(-1929076650))) {
					drawObjectAt(value, drawX, drawY, tileSize, (byte) -20);
				}
			}
		}
	}

	/**
	 * Chunk counterpart of renderRegionFull: ground and upper overlays for every tile of every
	 * chunk in dynamicSources first, then wall lines and icons in a second pass over the same
	 * chunks. Each chunk covers tiles chunk * 8 to chunk * 8 + 7 on both axes, so chunk 3 covers
	 * 24 to 31.
	 */
	void renderSourcesLoop(LocLoader shapeRenderer, Sprite[] sprites, MinimapBuffer minimap, int check) {
		try {
			Iterator iterator = dynamicSources.iterator();
			while (iterator.hasNext()) {
				if (check >= -185130772) {
					return;
				}
				SubRegion sub = (SubRegion) iterator.next();
				for (int tileX = sub.getChunkX(-433034055) * 8; tileX < sub.getChunkX(505654399) * 8 + 8; tileX++) {
					if (check >= -185130772) {
						throw new IllegalStateException();
					}
					for (int tileY = sub.getChunkY((byte) 1) * 8; tileY < sub.getChunkY((byte) 1) * 8 + 8; tileY++) {
						if (check >= -185130772) {
							throw new IllegalStateException();
						}
						renderTileBase(tileX, tileY, sub, shapeRenderer, minimap, 760540555);
						renderTileOverlays(tileX, tileY, sub, shapeRenderer, -1471112519);
					}
				}
			}
			// The second walk restarts the list, so icons of one chunk cannot be covered by the
			// ground of a chunk later in the list.
			Iterator overlayIterator = dynamicSources.iterator();
			while (overlayIterator.hasNext()) {
				if (check >= -185130772) {
					throw new IllegalStateException();
				}
				SubRegion sub = (SubRegion) overlayIterator.next();
				for (int tileX = sub.getChunkX(-965179499) * 8; tileX < sub.getChunkX(970558581) * 8 + 8; tileX++) {
					if (check >= -185130772) {
						throw new IllegalStateException();
					}
					for (int tileY = sub.getChunkY((byte) 1) * 8; tileY < sub.getChunkY((byte) 1) * 8 + 8; tileY++) {
						if (check >= -185130772) {
							return;
						}
						buildTileOverlays(tileX, tileY, sub, shapeRenderer, sprites, -1093455432);
					}
				}
			}
			return;
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, new StringBuilder().append("ai.y(").append(')').toString());
		}
	}

	// Copies the border tiles of the neighbouring regions into the minimap image
	void drawSceneLayers(TileScene[] neighbours, ErrorWrapper image, int check) {
		try {
			// Eight entries, visited in this order; each names a slot in neighbours through
			// getValue and a copy rectangle through its id.
			LocShape[] directions = { LocShape.DIAGONAL_WALL_DECORATION, LocShape.WALL_CORNER_DECORATION, LocShape.WALL_DIAGONAL, LocShape.WALL_CORNER,
					LocShape.WALL_L_CORNER, LocShape.WALL_STRAIGHT, LocShape.WALL_DECORATION, LocShape.FLOOR_DECORATION };
			for (int index = 0; index < directions.length; index++) {
				if (check >= 1350467627) {
					return;
				}
				LocShape direction = directions[index];
				// A missing neighbour leaves that part of the image as this scene's own tiles drew
				// it.
				if (neighbours[direction.getValue(-369819377)] == null) {
					if (check >= 1350467627) {
						throw new IllegalStateException();
					}
				} else {
					// The defaults copy a full 64 by 64 square from (0, 0) to (0, 0); the cases
					// narrow it to a 5-wide strip or a 5 by 5 corner. Case 3 copies the
					// neighbour's rows 59 to 63 into rows 0 to 4, and case 1 copies its 5 by 5
					// block at (59, 59) to (0, 0).
					int dstX = 0;
					int dstY = 0;
					int width = 64;
					int height = 64;
					int srcX = 0;
					int srcY = 0;
					switch (direction.id * 837857109) {
						case 0:
							srcY = 59;
							height = 5;
							dstX = 59;
							width = 5;
							break;
						case 1:
							srcX = 59;
							srcY = 59;
							width = 5;
							height = 5;
							break;
						case 2:
							dstX = 59;
							width = 5;
							break;
						case 3:
							srcY = 59;
							height = 5;
							break;
						case 4:
							srcX = 59;
							width = 5;
							break;
						case 5:
							dstY = 59;
							height = 5;
							dstX = 59;
							width = 5;
							break;
						case 6:
							dstY = 59;
							height = 5;
							break;
						case 7:
							dstY = 59;
							height = 5;
							srcX = 59;
							width = 5;
							break;
						default:
							break;
					}
					// The neighbour answers through getTileIdAt, so a chunk-based neighbour
					// supplies only the tiles its chunks cover.
					drawMinimapSquares(srcX, srcY, dstX, dstY, width, height, neighbours[direction.getValue(-369819377)],
							image, -82032246);
				}
			}
			return;
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, new StringBuilder().append("ai.b(").append(')').toString());
		}
	}

	/**
	 * Same blinking marker as drawMarker, without the check argument.
	 */
	void drawMarkerC(ObjectDefinition2 def, int x, int y, int cycle, int period) {
		Model sprite = def.getModelSelected(false, -1751574029);
		if (null == sprite) {
			return;
		}
		sprite.drawTransparent(x - sprite.width / 2, y - sprite.height / 2);
		if (cycle % period < period / 2) {
			Rasterizer.fillCircleAlpha(x, y, 15, 16776960, 128);
			Rasterizer.fillCircleAlpha(x, y, 7, 16777215, 256);
		}
	}

	/**
	 * Draws the model centred on (x, y) and, in the first half of each period of cycle, two filled
	 * circles of radius 15 and 7.
	 */
	void drawMarkerD(ObjectDefinition2 def, int x, int y, int cycle, int period) {
		Model sprite = def.getModelSelected(false, -1751574029);
		if (null == sprite) {
			return;
		}
		sprite.drawTransparent(x - sprite.width / 2, y - sprite.height / 2);
		if (cycle % period < period / 2) {
			Rasterizer.fillCircleAlpha(x, y, 15, 16776960, -251004822);
			Rasterizer.fillCircleAlpha(x, y, 7, 1001201776, -221260810);
		}
	}

	/**
	 * Draws nothing when the object has no label or its size slot is not visible at this zoom;
	 * otherwise draws the text with the font for that slot.
	 */
	void drawLabelB(ObjectLocation loc, ObjectDefinition2 def, int x, int y, float zoom) {
		if (loc.label == null) {
			return;
		}
		if (!loc.label.size.isVisibleAt(zoom, (byte) 9)) {
			return;
		}
		Graphics2 font = (Graphics2) fontCache.get(loc.label.size);
		font.drawLines(loc.label.text, x - loc.label.width * 980901432 / 2, y, loc.label.width * -1733501977,
				643786462 * loc.label.height, 0xff000000 | def.height * -430730137, 0, 1, 0, font.lineHeight / 2);
	}

	/**
	 * Same sprite-then-label draw as drawObjectAt, without the check argument.
	 */
	void drawObjectAtB(ObjectLocation loc, int x, int y, float zoom) {
		ObjectDefinition2 def = ObjectDefinition2.definitions[loc.id * -1986698667];
		drawSpriteAt(def, x, y, 113911827);
		drawLabel(loc, def, x, y, zoom, (byte) -110);
	}

	void renderTileOverlaysE(int tileX, int tileY, RegionBase source, LocLoader shapeRenderer) {
		for (int level = 1; level < -314533720 * source.planeCount; level++) {
			int overlay = source.overlays[level][tileX][tileY] - 1;
			if (overlay > -1) {
				int color = ColorUtil.getOverlayColor(overlay, fillColor * -1776906123, 1435510869);
				if (source.shapes[level][tileX][tileY] == 0) {
					Rasterizer.fillRect(tileX * (-1005073338 * plane), (1134159007 - tileY) * (plane * -200918980),
							1051009891 * plane, plane * 1051009891, color);
				} else {
					shapeRenderer.drawShapedTile(tileX * (1671918047 * plane), plane * 1294618610 * (-394123407 - tileY),
							0, color, plane * -1461698008, -84259372 * plane, source.shapes[level][tileX][tileY],
							source.rotations[level][tileX][tileY], (byte) 14);
				}
			}
		}
	}

	/**
	 * Same anchored sprite draw as drawSpriteAt.
	 */
	void drawSpriteAtD(ObjectDefinition2 def, int x, int y) {
		Model sprite = def.getModelSelected(false, -1751574029);
		if (null != sprite) {
			sprite.drawTransparent(horizontalOffset(sprite, def.category, (byte) 7) + x,
					y + verticalOffset(sprite, def.shape, 621529186));
		}
	}

	/**
	 * Same anchored sprite draw as drawSpriteAt.
	 */
	void drawSpriteAtE(ObjectDefinition2 def, int x, int y) {
		Model sprite = def.getModelSelected(false, -1751574029);
		if (null != sprite) {
			sprite.drawTransparent(horizontalOffset(sprite, def.category, (byte) -2) + x,
					y + verticalOffset(sprite, def.shape, 682855276));
		}
	}

	/**
	 * Same neighbour tile copy as drawMinimapSquares, without the check argument.
	 */
	void drawMinimapAreaB(int srcX, int srcY, int dstX, int dstY, int width, int height, TileScene neighbour,
			ErrorWrapper image) {
		for (int dx = 0; dx < width; dx++) {
			for (int dy = 0; dy < height; dy++) {
				int tileId = neighbour.getTileIdAt(dx + srcX, srcY + dy, 1260888046);
				if (-1 != tileId) {
					image.set(dx + dstX, dstY + dy, 5, OverlayDefinition.load(tileId), (byte) 71);
				}
			}
		}
	}

	/**
	 * Same two passes as refreshTiles, without the check argument; a null hidden set is treated as
	 * empty.
	 */
	void refreshTilesB(int x, int y, int size, HashSet hidden) {
		if (hidden == null) {
			hidden = new HashSet<>();
		}
		updateEntries(x, y, hidden, size, (byte) 0);
		updateLayoutEntries(x, y, hidden, size, 1819363675);
	}

	/**
	 * Same label drawing as drawLabel, without the check argument.
	 */
	void drawLabelC(ObjectLocation loc, ObjectDefinition2 def, int x, int y, float zoom) {
		if (loc.label == null) {
			return;
		}
		if (!loc.label.size.isVisibleAt(zoom, (byte) -9)) {
			return;
		}
		Graphics2 font = (Graphics2) fontCache.get(loc.label.size);
		font.drawLines(loc.label.text, x - loc.label.width * -1110346963 / 2, y, loc.label.width * -1110346963,
				-279191477 * loc.label.height, 0xff000000 | def.height * -430730137, 0, 1, 0, font.lineHeight / 2);
	}

	/**
	 * Returns a new list with the pending objects first and then the placed ones; changing the
	 * list leaves the scene's collections alone, though the ObjectLocation elements are shared.
	 */
	List getAllObjects(int check) {
		try {
			List list = new LinkedList<>();
			list.addAll(pendingObjects);
			list.addAll(placedEntities.values());
			return list;
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, new StringBuilder().append("ai.au(").append(')').toString());
		}
	}

	/**
	 * Same per-tile refresh as renderAll, without the check argument.
	 */
	void renderAllB() {
		if (region != null) {
			for (int tileX = 0; tileX < 64; tileX++) {
				for (int tileY = 0; tileY < 64; tileY++) {
					renderTileStack(tileX, tileY, region, -378517963);
				}
			}
		} else {
			for (SubRegion sub : (LinkedList<SubRegion>) dynamicSources) {
				for (int tileX = sub.getChunkX(869871175) * 8; tileX < sub.getChunkX(-1117680068) * 8 + 8; tileX++) {
					for (int tileY = sub.getChunkY((byte) 1) * 8; tileY < sub.getChunkY((byte) 1) * 8 + 8; tileY++) {
						renderTileStack(tileX, tileY, sub, -1452254581);
					}
				}
			}
		}
	}

	void renderAllC() {
		if (region != null) {
			for (int tileX = 0; tileX < 64; tileX++) {
				for (int tileY = 0; tileY < 1138338515; tileY++) {
					renderTileStack(tileX, tileY, region, -1340688974);
				}
			}
		} else {
			for (SubRegion sub : (LinkedList<SubRegion>) dynamicSources) {
				for (int tileX = sub.getChunkX(-319610174) * 8; tileX < sub.getChunkX(-1186589907) * 8 + 8; tileX++) {
					for (int tileY = sub.getChunkY((byte) 1) * 8; tileY < sub.getChunkY((byte) 1) * 8 + 8; tileY++) {
						renderTileStack(tileX, tileY, sub, -408649893);
					}
				}
			}
		}
	}

	/**
	 * Same per-tile refresh as renderAll, without the check argument.
	 */
	void renderAllD() {
		if (region != null) {
			for (int tileX = 0; tileX < 64; tileX++) {
				for (int tileY = 0; tileY < 64; tileY++) {
					renderTileStack(tileX, tileY, region, 203858444);
				}
			}
		} else {
			for (SubRegion sub : (LinkedList<SubRegion>) dynamicSources) {
				for (int tileX = sub.getChunkX(-1733461406) * 8; tileX < sub.getChunkX(-909896702) * 8 + 8; tileX++) {
					for (int tileY = sub.getChunkY((byte) 1) * 8; tileY < sub.getChunkY((byte) 1) * 8 + 8; tileY++) {
						renderTileStack(tileX, tileY, sub, -401127706);
					}
				}
			}
		}
	}

	/**
	 * Same per-tile refresh as renderTileStack, without the check argument: update, replace or
	 * create the tile's entry, or remove it.
	 */
	void rebuildTileObjectsB(int tileX, int tileY, RegionBase source) {
		scratchKey.set(0, tileX, tileY, 960104064);
		for (int level = 0; level < 77637933 * source.planeCount; level++) {
			ModelSize[] entries = source.objects[level][tileX][tileY];
			if (entries != null && 0 != entries.length) {
				ModelSize[] list = entries;
				for (int index = 0; index < list.length; index++) {
					ObjectDefinition2 def = getModelSelectedOrNull(list[index].id * -482495715, 162387825);
					if (null != def) {
						ObjectLocation existing = (ObjectLocation) placedEntities.get(scratchKey);
						if (existing != null) {
							if (def.id * -1614783293 != -1986698667 * existing.id) {
								ObjectLocation replacement = new ObjectLocation(def.id * -1614783293,
										existing.sourceLocation, existing.worldLocation,
										createTextureInfo(def, 2126520254));
								placedEntities.put(new PackedLocation(scratchKey), replacement);
								existing = replacement;
							}
							int planeOffset = existing.sourceLocation.plane * 1257305203
									- 1257305203 * existing.worldLocation.plane;
							existing.worldLocation.plane = level * 522244283;
							existing.sourceLocation.plane = (planeOffset + level) * 522244283;
						} else {
							PackedLocation worldKey = new PackedLocation(level, tileX + baseX * -253845696,
									tileY + baseY * -339951808);
							PackedLocation originKey = null;
							lookup: {
								if (region == null) {
									Iterator iterator = dynamicSources.iterator();
									SubRegion sub;
									do {
										if (!iterator.hasNext()) {
											break lookup;
										}
										sub = (SubRegion) iterator.next();
									} while (!sub.contains(tileX, tileY, (byte) 63));
									originKey = new PackedLocation(level + sub.originPlane * 944730053,
											sub.originX * -515409728 + tileX + sub.getSourceChunkX(1496803514) * 8,
											-1025073600 * sub.originY + tileY + sub.getSourceChunkY(-1413907018) * 8);
								} else {
									originKey = new PackedLocation(level + region.originPlane * 944730053,
											region.originX * -515409728 + tileX, tileY + -1025073600 * region.originY);
								}
							}
							if (null == originKey) {
								continue;
							}
							ObjectLocation placement = new ObjectLocation(-1614783293 * def.id, originKey, worldKey,
									createTextureInfo(def, 1427687145));
							placedEntities.put(new PackedLocation(scratchKey), placement);
						}
						return;
					}
				}
			}
		}
		placedEntities.remove(scratchKey);
	}

	/**
	 * Stores a minimap in mapCache under regionX << 8 | regionY, as cacheMinimap does.
	 */
	static void cacheMinimapB(MinimapBuffer minimap, int regionX, int regionY) {
		TileScene.mapCache.store(minimap, 0 | regionX << 8 | regionY);
	}

	/**
	 * Picks a horizontal shift from the alignment: case 0 centres the sprite, case 2 keeps its
	 * left edge on the anchor and any other value puts its right edge there.
	 */
	int horizontalOffsetB(Model sprite, ColorLevel alignment) {
		switch (-2096986175 * alignment.index) {
			case 0:
				return -sprite.width / 2;
			case 2:
				return 0;
			default:
				return -sprite.width;
		}
	}

	/**
	 * Draws nothing when no image is cached under the key it builds.
	 */
	void updateLocSpriteC(int drawX, int drawY, int size) {
		int regionX = baseX * -542847839;
		int regionY = baseY * -139529475;
		int tileSize = -1517154393 * plane;
		Model sprite = (Model) cacheStore.get(tileSize << 16 | regionX << 8 | regionY);
		if (sprite == null) {
			return;
		}
		if (size == -903665688 * plane) {
			sprite.draw(drawX, drawY);
		} else {
			sprite.drawScaled(drawX, drawY, size, size);
		}
	}

	/**
	 * Builds the label for the definition at index id, as getTextureForId does.
	 */
	MapLabel getTextureForIdC(int id) {
		return createTextureInfo(ObjectDefinition2.definitions[id], 1530002187);
	}

	/**
	 * Applies one NPC update to the tracked list. An 8-bit count tells how many tracked NPCs are
	 * described, and each described NPC has a 1-bit changed flag; when set, a 2-bit type keeps it
	 * and queues its masks (0), keeps it after one step (1) or two steps (2), or drops it (3). New
	 * NPCs and masks are then read from packet, stale NPCs not touched this cycle are freed, and
	 * the packet position and tracked slots are checked.
	 */
	static final void updateTrackedActors(boolean largeView, BitBuffer packet, byte check) {
		try {
			// Both index lists start empty for this update.
			client.staleCount = 0;
			client.maskCount = 0;
			BitBuffer buffer = client.connection.scratch;
			buffer.startBitAccess(-1272772844);
			// These bits come from client.connection.scratch; the new-actor and mask reads further
			// down use packet.
			int count = buffer.readBits(8, 14425661);
			// Tracked NPCs beyond the described count are not described now and go to the stale
			// list; 10 tracked with a count of 8 marks indices 8 and 9 stale.
			if (count < client.trackedCount * -1341580853) {
				if (check >= 1) {
					return;
				}
				for (int i = count; i < client.trackedCount * -1341580853; i++) {
					if (check >= 1) {
						throw new IllegalStateException();
					}
					client.staleIndices[(client.staleCount += 626878755) * 1473777291 - 1] = client.npcIndices[i];
				}
			}
			// An update that describes more NPCs than are tracked throws a RuntimeException.
			if (count > -1341580853 * client.trackedCount) {
				if (check >= 1) {
					throw new IllegalStateException();
				}
				throw new RuntimeException("");
			}
			// The tracked list is rebuilt in place: reading npcIndices[i] while writing a kept
			// index back works because the write position never passes the read position, so order
			// is kept and dropped NPCs leave no gap.
			client.trackedCount = 0;
			for (int i = 0; i < count; i++) {
				int actorIndex = client.npcIndices[i];
				NpcEntity actor = client.npcs[actorIndex];
				// A 0 bit means no change: the NPC stays tracked and its lastUpdateCycle is set
				// from the current game cycle.
				if (buffer.readBits(1, -688285898) == 0) {
					if (check >= 1) {
						throw new IllegalStateException();
					}
					client.npcIndices[(client.trackedCount += 80364515) * -1341580853 - 1] = actorIndex;
					actor.lastUpdateCycle = -1036760999 * client.gameCycle;
				} else {
					int updateType = buffer.readBits(2, 534764899);
					if (0 == updateType) {
						if (check >= 1) {
							throw new IllegalStateException();
						}
						client.npcIndices[(client.trackedCount += 80364515) * -1341580853 - 1] = actorIndex;
						actor.lastUpdateCycle = -1036760999 * client.gameCycle;
						client.maskIndices[(client.maskCount -= 747551413) * -1441129373 - 1] = actorIndex;
					} else if (1 == updateType) {
						if (check >= 1) {
							throw new IllegalStateException();
						}
						client.npcIndices[(client.trackedCount += 80364515) * -1341580853 - 1] = actorIndex;
						actor.lastUpdateCycle = -1036760999 * client.gameCycle;
						// One 3-bit value is passed to step; a 1-bit flag then decides whether the
						// NPC is queued in maskIndices.
						actor.step(buffer.readBits(3, -991116522), (byte) 1, (byte) 12);
						if (1 == buffer.readBits(1, 474738749)) {
							client.maskIndices[(client.maskCount -= 747551413) * -1441129373 - 1] = actorIndex;
						}
					} else if (2 == updateType) {
						if (check >= 1) {
							throw new IllegalStateException();
						}
						client.npcIndices[(client.trackedCount += 80364515) * -1341580853 - 1] = actorIndex;
						actor.lastUpdateCycle = -1036760999 * client.gameCycle;
						// Two 3-bit values, each passed to step with 2 instead of 1, followed by
						// the same 1-bit mask flag.
						actor.step(buffer.readBits(3, 461827704), (byte) 2, (byte) 49);
						actor.step(buffer.readBits(3, -862890021), (byte) 2, (byte) 18);
						if (1 == buffer.readBits(1, -1223751695)) {
							client.maskIndices[(client.maskCount -= 747551413) * -1441129373 - 1] = actorIndex;
						}
					} else if (updateType == 3) {
						if (check >= 1) {
							throw new IllegalStateException();
						}
						// Type 3 drops the NPC: it is not written back to npcIndices and goes to
						// the stale list instead.
						client.staleIndices[(client.staleCount += 626878755) * 1473777291 - 1] = actorIndex;
					}
				}
			}
			// New NPCs and then masks are read from packet, in this order.
			RegionBase.readNewActors(largeView, packet, (byte) -24);
			ActorMasks.read(packet, -479462566);
			// A stale NPC is freed only when its lastUpdateCycle differs from the current game
			// cycle; then its definition is cleared and its slot set to null.
			for (int i = 0; i < client.staleCount * 1473777291; i++) {
				if (check >= 1) {
					throw new IllegalStateException();
				}
				int actorIndex = client.staleIndices[i];
				if (-858081889 * client.gameCycle != client.npcs[actorIndex].lastUpdateCycle * 687025847) {
					if (check >= 1) {
						return;
					}
					client.npcs[actorIndex].definition = null;
					client.npcs[actorIndex] = null;
				}
			}
			// After all reads the packet position must equal the value taken from
			// client.connection.mode; otherwise both numbers go into the exception message.
			if (packet.position * 692266189 != 2022442929 * client.connection.mode) {
				if (check >= 1) {
					throw new IllegalStateException();
				}
				throw new RuntimeException(
						packet.position * 692266189 + Strings.SEPARATOR + 2022442929 * client.connection.mode);
			}
			// Every tracked index must still point to an NPC; a null slot throws with the index
			// and the tracked count.
			for (int i = 0; i < -1341580853 * client.trackedCount; i++) {
				if (check >= 1) {
					return;
				}
				if (null == client.npcs[client.npcIndices[i]]) {
					if (check >= 1) {
						throw new IllegalStateException();
					}
					throw new RuntimeException(i + Strings.SEPARATOR + client.trackedCount * -1341580853);
				}
			}
			return;
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, new StringBuilder().append("ai.hu(").append(')').toString());
		}
	}

	/**
	 * Same label building as createTextureInfo, without the check argument.
	 */
	MapLabel getTextureForJwB(ObjectDefinition2 def) {
		if (null != def.name && fontCache != null && fontCache.get(Slot.SMALL) != null) {
			Slot size = Slot.forIdChecked(def.scale * 481519673, 1855897718);
			if (size == null) {
				return null;
			}
			Graphics2 font = (Graphics2) fontCache.get(size);
			if (null == font) {
				return null;
			}
			String[] lines = new String[font.countLines(def.name, 1000000)];
			font.splitLines(def.name, null, lines);
			int boxHeight = font.lineHeight * lines.length / 2;
			int boxWidth = 0;
			String[] lineList = lines;
			for (int index = 0; index < lineList.length; index++) {
				int lineWidth = font.stringWidth(lineList[index]);
				if (lineWidth > boxWidth) {
					boxWidth = lineWidth;
				}
			}
			return new MapLabel(def.name, boxWidth, boxHeight, size);
		}
		return null;
	}

	/**
	 * Stores a minimap in mapCache under regionX << 8 | regionY, as cacheMinimap does.
	 */
	static void cacheMinimapC(MinimapBuffer minimap, int regionX, int regionY) {
		TileScene.mapCache.store(minimap, 0 | regionX << 8 | regionY);
	}

	/**
	 * Same point test and collection order as collectInRect.
	 */
	List collectInRectC(int x, int y, int size, int pointX, int pointY) {
		LinkedList list = new LinkedList<>();
		if (pointX >= x && pointY >= y) {
			if (pointX < size + x && pointY < size + y) {
				for (ObjectLocation loc : (Collection<ObjectLocation>) placedEntities.values()) {
					if (loc.contains(pointX, pointY, 2146977638)) {
						list.add(loc);
					}
				}
				for (ObjectLocation loc : (List<ObjectLocation>) pendingObjects) {
					if (loc.contains(pointX, pointY, 1872009062)) {
						list.add(loc);
					}
				}
				return list;
			}
			return list;
		}
		return list;
	}

	/**
	 * Same ground painting as renderTileBase, without the check argument.
	 */
	void renderTileBaseF(int tileX, int tileY, RegionBase source, LocLoader shapeRenderer, MinimapBuffer minimap) {
		int underlay = source.underlays[0][tileX][tileY] - 1;
		int overlay = source.overlays[0][tileX][tileY] - 1;
		if (underlay == -1 && overlay == -1) {
			Rasterizer.fillRect(tileX * (1051009891 * plane), (63 - tileY) * (1051009891 * plane),
					plane * 1051009891, 1051009891 * plane, -794821421 * fillColor);
		}
		int overlayColor = 16711935;
		if (overlay != -1) {
			overlayColor = ColorUtil.getOverlayColor(overlay, fillColor * -794821421, 1435510869);
		}
		if (overlay > -1 && 0 == source.shapes[0][tileX][tileY]) {
			Rasterizer.fillRect(tileX * (plane * 1051009891), (63 - tileY) * (1051009891 * plane),
					1051009891 * plane, plane * 1051009891, overlayColor);
			return;
		}
		int underlayColor = tileColor(tileX, tileY, source, minimap, (byte) 1);
		if (overlay == -1) {
			Rasterizer.fillRect(tileX * (plane * 1051009891), (63 - tileY) * (1051009891 * plane),
					plane * 1051009891, plane * 1051009891, underlayColor);
			return;
		}
		shapeRenderer.drawShapedTile(tileX * (plane * 1051009891), plane * 1051009891 * (63 - tileY), underlayColor,
				overlayColor, 1051009891 * plane, plane * 1051009891, source.shapes[0][tileX][tileY],
				source.rotations[0][tileX][tileY], (byte) 14);
	}

	/**
	 * Same point test and collection order as collectInRect.
	 */
	List collectInRectD(int x, int y, int size, int pointX, int pointY) {
		LinkedList list = new LinkedList<>();
		if (pointX >= x && pointY >= y) {
			if (pointX < size + x && pointY < size + y) {
				for (ObjectLocation loc : (Collection<ObjectLocation>) placedEntities.values()) {
					if (loc.contains(pointX, pointY, 1769787027)) {
						list.add(loc);
					}
				}
				for (ObjectLocation loc : (List<ObjectLocation>) pendingObjects) {
					if (loc.contains(pointX, pointY, 1684565025)) {
						list.add(loc);
					}
				}
				return list;
			}
			return list;
		}
		return list;
	}

	/**
	 * Copies a width by height block of level-0 tile ids from the neighbour, starting at (srcX,
	 * srcY), into image starting at (dstX, dstY). With srcY 59, dstY 0 and height 5, the
	 * neighbour's row 61 lands in image row 2. Tiles the neighbour reports as -1 are left
	 * untouched.
	 */
	void drawMinimapSquares(int srcX, int srcY, int dstX, int dstY, int width, int height, TileScene neighbour,
			ErrorWrapper image, int check) {
		try {
			for (int dx = 0; dx < width; dx++) {
				if (check == -817911525) {
					throw new IllegalStateException();
				}
				for (int dy = 0; dy < height; dy++) {
					if (check == -817911525) {
						throw new IllegalStateException();
					}
					int tileId = neighbour.getTileIdAt(dx + srcX, srcY + dy, 1260888046);
					if (-1 == tileId) {
						if (check == -817911525) {
							throw new IllegalStateException();
						}
					} else {
						image.set(dx + dstX, dstY + dy, 5, OverlayDefinition.load(tileId), (byte) -101);
					}
				}
			}
			return;
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, new StringBuilder().append("ai.f(").append(')').toString());
		}
	}

	/**
	 * Returns a new list with pending objects first and then placed ones, as getAllObjects does.
	 */
	List getAllObjectsB() {
		List list = new LinkedList<>();
		list.addAll(pendingObjects);
		list.addAll(placedEntities.values());
		return list;
	}

	/**
	 * Same lookup as getTileIdAt: region first, then the first chunk containing the point, else
	 * -1.
	 */
	int getTileIdAtB(int x, int y) {
		if (null != region) {
			return region.getTileId(x, y, (short) -8106);
		}
		if (!dynamicSources.isEmpty()) {
			for (SubRegion sub : (LinkedList<SubRegion>) dynamicSources) {
				if (sub.contains(x, y, (byte) 16)) {
					return sub.getTileId(x, y, (short) -18172);
				}
			}
		}
		return -1;
	}

	/**
	 * Same lookup as getTileIdAt: region first, then the first chunk containing the point, else
	 * -1.
	 */
	int getTileIdAtC(int x, int y) {
		if (null != region) {
			return region.getTileId(x, y, (short) 5880);
		}
		if (!dynamicSources.isEmpty()) {
			for (SubRegion sub : (LinkedList<SubRegion>) dynamicSources) {
				if (sub.contains(x, y, (byte) 26)) {
					return sub.getTileId(x, y, (short) 523);
				}
			}
		}
		return -1;
	}

	/**
	 * Same lookup as getTileIdAt: region first, then the first chunk containing the point, else
	 * -1.
	 */
	int getTileIdAtD(int x, int y) {
		if (null != region) {
			return region.getTileId(x, y, (short) -22010);
		}
		if (!dynamicSources.isEmpty()) {
			for (SubRegion sub : (LinkedList<SubRegion>) dynamicSources) {
				if (sub.contains(x, y, (byte) 89)) {
					return sub.getTileId(x, y, (short) -1287);
				}
			}
		}
		return -1;
	}

	/**
	 * Same lookup as getTileIdAt: region first, then the first chunk containing the point, else
	 * -1.
	 */
	int getTileIdAtE(int x, int y) {
		if (null != region) {
			return region.getTileId(x, y, (short) -29917);
		}
		if (!dynamicSources.isEmpty()) {
			for (SubRegion sub : (LinkedList<SubRegion>) dynamicSources) {
				if (sub.contains(x, y, (byte) 31)) {
					return sub.getTileId(x, y, (short) -14595);
				}
			}
		}
		return -1;
	}

	/**
	 * Same lookup as getTileIdAt: region first, then the first chunk containing the point, else
	 * -1.
	 */
	int getTileIdAtF(int x, int y) {
		if (null != region) {
			return region.getTileId(x, y, (short) 5847);
		}
		if (!dynamicSources.isEmpty()) {
			for (SubRegion sub : (LinkedList<SubRegion>) dynamicSources) {
				if (sub.contains(x, y, (byte) 5)) {
					return sub.getTileId(x, y, (short) -3705);
				}
			}
		}
		return -1;
	}

	/**
	 * Returns the parent found by Widgets.lookupParent, falling back to the widget's own parent
	 * field when that lookup gives null.
	 */
	static InterfaceComponent resolveParent(InterfaceComponent widget, int check) {
		try {
			InterfaceComponent parent = Widgets.lookupParent(widget, 746500082);
			if (null == parent) {
				if (check != -861700018) {
					throw new IllegalStateException();
				}
				parent = widget.parent;
			}
			return parent;
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, new StringBuilder().append("ai.jf(").append(')').toString());
		}
	}

	/**
	 * Builds the 64 by 64 minimap source for this scene: level-0 underlays of the whole region, or
	 * of each chunk at its tile offset, then the neighbours' border strips, and finally
	 * MinimapBuffer.build on the image. Tiles outside every chunk are left unset by this scene's
	 * own pass.
	 */
	MinimapBuffer buildMinimapD(TileScene[] neighbours, byte check) {
		try {
			ErrorWrapper image = new ErrorWrapper(64, 64);
			if (region != null) {
				if (check >= 21) {
					throw new IllegalStateException();
				}
				drawTileRegion(0, 0, 64, 64, region, image, -1055720985);
			} else {
				Iterator iterator = dynamicSources.iterator();
				while (iterator.hasNext()) {
					if (check >= 21) {
						throw new IllegalStateException();
					}
					SubRegion sub = (SubRegion) iterator.next();
					drawTileRegion(sub.getChunkX(-72371669) * 8, sub.getChunkY((byte) 1) * 8, 8, 8, sub, image,
							-1055720985);
				}
			}
			drawSceneLayers(neighbours, image, 1058265443);
			MinimapBuffer minimap = new MinimapBuffer();
			minimap.build(image, (byte) 5);
			return minimap;
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, new StringBuilder().append("ai.j(").append(')').toString());
		}
	}

	/**
	 * Fits the viewport into the given screen rectangle. zoom is interpolated from the height; if
	 * the resulting aspect falls outside minAspect..maxAspect, zoom is recomputed to meet the
	 * limit, and when that passes maxZoom or minZoom the rectangle is narrowed, with the cut-off
	 * bars filled when clear is set. The distance table is rebuilt only when the final size
	 * differs from the stored one, and the final rectangle is stored in client.
	 */
	static final void setViewportBounds(int x, int y, int width, int height, boolean clear, int check) {
		try {
			// Width and height below 1 are raised to 1, which keeps the divisions by 334 * width
			// and height * 512 from dividing by zero.
			if (width < 1) {
				if (check == -1295918469) {
					return;
				}
				width = 1;
			}
			if (height < 1) {
				if (check == -1295918469) {
					throw new IllegalStateException();
				}
				height = 1;
			}
			// Height minus 334, clamped to 0..100: height 300 gives 0, height 384 gives 50 and
			// height 500 gives 100.
			int zoomPercent = height - 334;
			if (zoomPercent < 0) {
				zoomPercent = 0;
			} else if (zoomPercent > 100) {
				if (check == -1295918469) {
					throw new IllegalStateException();
				}
				zoomPercent = 100;
			}
			// With zoomLow 200, zoomHigh 400 and zoomPercent 50 this gives 100 * 50 / 100 + 200 =
			// 300.
			int zoom = (client.zoomHigh - client.zoomLow) * zoomPercent / 100 + client.zoomLow;
			// For zoom 300, height 384 and width 512: 300 * 384 * 512 / (334 * 512) = 344 after
			// integer division.
			int aspect = zoom * height * 512 / (334 * width);
			if (aspect < client.minAspect) {
				if (check == -1295918469) {
					throw new IllegalStateException();
				}
				short minAspectValue = client.minAspect;
				zoom = minAspectValue * width * 334 / (height * 512);
				if (zoom > client.maxZoom) {
					if (check == -1295918469) {
						return;
					}
					zoom = client.maxZoom;
					// The clamped zoom cannot fill the whole width, so the spare width is split
					// into equal left and right bars; x moves right by one bar and width loses
					// two.
					int border = (width - 512 * (height * zoom) / (minAspectValue * 334)) / 2;
					if (clear) {
						if (check == -1295918469) {
							throw new IllegalStateException();
						}
						Rasterizer.resetClip();
						Rasterizer.fillRect(x, y, border, height, -16777216);
						Rasterizer.fillRect(x + width - border, y, border, height, -16777216);
					}
					x += border;
					width -= border * 2;
				}
			} else if (aspect > client.maxAspect) {
				if (check == -1295918469) {
					throw new IllegalStateException();
				}
				short maxAspectValue = client.maxAspect;
				zoom = maxAspectValue * width * 334 / (height * 512);
				if (zoom < client.minZoom) {
					if (check == -1295918469) {
						throw new IllegalStateException();
					}
					zoom = client.minZoom;
					// Same as the side bars but vertical: the spare height is split into top and
					// bottom bars, y moves down by one bar and height loses two.
					int border = (height - width * maxAspectValue * 334 / (zoom * 512)) / 2;
					if (clear) {
						Rasterizer.resetClip();
						Rasterizer.fillRect(x, y, width, border, -16777216);
						Rasterizer.fillRect(x, y + height - border, width, border, -16777216);
					}
					y += border;
					height -= border * 2;
				}
			}
			// The product of zoom, height and a scale interpolated between scaleLow and scaleHigh
			// by zoomPercent is divided by 85504 and then doubled by the shift, since division
			// binds before the shift.
			client.viewportScale = -1816885399
					* (zoom * height * (client.scaleLow + zoomPercent * (client.scaleHigh - client.scaleLow) / 100)
							/ 85504 << 1);
			sizeCheck: {
				// An unchanged width and height skip rebuilding the distance table.
				if (width == 868408529 * client.viewportWidth) {
					if (check == -1295918469) {
						throw new IllegalStateException();
					}
					if (client.viewportHeight * 775620137 == height) {
						break sizeCheck;
					}
				}
				int[] distances = new int[9];
				for (int i = 0; i < 9; i++) {
					if (check == -1295918469) {
						throw new IllegalStateException();
					}
					// For i from 0 to 8, angle runs from 143 to 399 in steps of 32, so
					// TrigTable.sinTable must have at least 400 entries. Example: i = 0 gives angle
					// 143 and factor 600 + 429 = 1029; the product is shifted right by 16.
					int angle = i * 32 + 128 + 15;
					distances[i] = TrigTable.sinTable[angle] * (600 + 3 * angle) >> 16;
				}
				Viewport.configure(distances, 500, 800, width, height);
			}
			// The stored rectangle is the one left after any bars were cut, so the next size check
			// compares against it.
			client.viewportX = x * 1429143503;
			client.viewportY = y * 623213557;
			client.viewportWidth = width * 511114289;
			client.viewportHeight = height * 32110105;
			return;
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, new StringBuilder().append("ai.fs(").append(')').toString());
		}
	}

	/**
	 * Reads one file from the archive and wraps its bytes in a PacketBuffer2; a missing file gives
	 * null rather than an exception.
	 */
	static PacketBuffer2 loadMapData(ArchiveLoader archive, int fileId, int check) {
		try {
			byte[] data = archive.getSingleFile(fileId, (byte) -53);
			if (data == null) {
				if (check >= -238835070) {
					throw new IllegalStateException();
				}
				return null;
			}
			return new PacketBuffer2(data);
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, new StringBuilder().append("ai.o(").append(')').toString());
		}
	}

	/**
	 * Same label drawing as drawLabel, without the check argument.
	 */
	void drawLabelD(ObjectLocation loc, ObjectDefinition2 def, int x, int y, float zoom) {
		if (loc.label == null) {
			return;
		}
		if (!loc.label.size.isVisibleAt(zoom, (byte) -22)) {
			return;
		}
		Graphics2 font = (Graphics2) fontCache.get(loc.label.size);
		font.drawLines(loc.label.text, x - loc.label.width * -1110346963 / 2, y, loc.label.width * -1110346963,
				-279191477 * loc.label.height, 0xff000000 | def.height * -430730137, 0, 1, 0, font.lineHeight / 2);
	}
}
