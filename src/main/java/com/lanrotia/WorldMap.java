/*
 * Keeps the world map's state and draws it. prepare decodes every area from the map-data group on
 * first use, picks the one to show and builds a MapRegion for it; until prepare returns true, both
 * draw methods only fill their box with black. Script commands only set fields (centre, zoom
 * target, layer, flash and hide switches), and each map drawing moves the zoom and the drawn
 * centre toward their targets, so changes show gradually. The overview's view rectangle uses the
 * map component's size that pan records, so it matches the map only after the map has been drawn
 * at least once.
 */
package com.lanrotia;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * The world-map manager: the known areas, the one shown, the view centre and zoom, the display
 * switches that the world-map script commands (6600-6640) set, the drawing of interface content
 * types 1400 (the map) and 1401 (the overview), and the element search. The areas come from
 * archive 16 (ARCHIVE): group "mapdata" lists them by name (ActionSender.decode has the format),
 * and the area shown is loaded into a MapRegion.
 */
public class WorldMap {

	/**
	 * Every loaded area by id.
	 */
	final HashMap<Integer, ActionSender> areas = new HashMap<>();
	/**
	 * The area shown, or null before one is chosen.
	 */
	ActionSender currentArea;
	/**
	 * The region loaded for the area shown; prepare replaces it when the area changes, and reset
	 * drops it.
	 */
	MapRegion region;
	/**
	 * The target centre in world tiles, which setPosition sets; the drawn centre (viewX, viewY)
	 * moves toward it at each map drawing.
	 */
	int centrePlane;
	int centreX;
	int centreY;
	/**
	 * Stays false until some position is set, which keeps prepare from overriding a centre that a
	 * script set before the first drawing.
	 */
	boolean hasCentre = false;
	/**
	 * The area prepare falls back to when no area holds the player; -1, or an id that was never
	 * decoded, falls through to the first area the map iterates.
	 */
	int defaultAreaId = -1;
	/**
	 * -1 means no single element flashes; flashCategory uses -1 the same way for no category.
	 */
	int flashElement = -1;
	int flashCategory = -1;
	/**
	 * When false, the map gets no flash set at all, and the overview passes cycle 0 to drawMarkers
	 * instead of the game cycle.
	 */
	boolean flashing = true;
	int layer = 0;
	/**
	 * When false, hidden() lists every defined element id, so the map draws no elements at all.
	 */
	boolean elementsVisible = true;
	/**
	 * Entries are put for both true and false and never removed; a missing key reads as not
	 * hidden.
	 */
	final HashMap<Integer, Boolean> hiddenElements = new HashMap<>();
	final HashMap<Integer, Boolean> lockedCategories = new HashMap<>();

	/**
	 * Centres the view on a world tile: at once with jump, else the view glides there.
	 */
	public void setPosition(int plane, int x, int y, boolean jump, int dummy) {
		// Any call marks the centre as set, a glide included; only a jump also moves the drawn
		// centre, which makes isGliding false at once.
		this.centrePlane = plane;
		this.centreX = x;
		this.centreY = y;
		this.hasCentre = true;
		if (jump) {
			this.viewX = x;
			this.viewY = y;
		}
	}

	/**
	 * Returns null for an id no decoded area has, and the map stays empty until prepare has read
	 * the map data.
	 */
	public ActionSender getArea(int id, int dummy) {
		return this.areas.get(id);
	}

	/**
	 * Shows the area with the given id; an unknown id keeps the current one.
	 */
	public void showArea(int id, byte dummy) {
		ActionSender area = this.areas.get(id);
		// Only the choice changes here; at the next drawing showsArea turns false and prepare
		// loads the new area's region.
		if (area != null) {
			this.currentArea = area;
		}
	}

	/**
	 * The id of the area shown, or -1.
	 */
	public int getAreaId(int dummy) {
		return this.currentArea == null ? -1 : this.currentArea.getId(1323853267);
	}

	/**
	 * Sets the area shown when the map opens.
	 */
	public void setDefaultArea(int id, int dummy) {
		// Read only while prepare picks the first area (currentArea still null), so a later change
		// has no effect.
		this.defaultAreaId = id;
	}

	/**
	 * True while the view glides to a position set without a jump.
	 */
	public boolean isGliding(byte dummy) {
		// Stays true until draw has stepped viewX and viewY all the way to the target; a jump sets
		// them equal at once.
		return this.viewX != this.centreX || this.viewY != this.centreY;
	}

	/**
	 * glideTo and jumpTo keep the current plane; the OnPlane forms below also change it.
	 */
	public void glideTo(int x, int y, int dummy) {
		this.setPosition(this.centrePlane, x, y, false, 0);
	}

	public void jumpTo(int x, int y, int dummy) {
		this.setPosition(this.centrePlane, x, y, true, 0);
	}

	public void glideToOnPlane(int plane, int x, int y, byte dummy) {
		this.setPosition(plane, x, y, false, 0);
	}

	public void jumpToOnPlane(int plane, int x, int y, int dummy) {
		this.setPosition(plane, x, y, true, 0);
	}

	/**
	 * The zoom shown now, in percent of one pixel a tile.
	 */
	public int getZoom(byte dummy) {
		return this.zoom;
	}

	/**
	 * The zoom the view is changing to, in percent.
	 */
	public int getTargetZoom(byte dummy) {
		return this.targetZoom;
	}

	/**
	 * The view centre, or null before one is set.
	 */
	public PackedLocation getPosition(int dummy) {
		if (!this.hasCentre) {
			return null;
		}
		// Returns a new PackedLocation on each call, which the map keeps no reference to.
		return new PackedLocation(this.centrePlane, this.centreX, this.centreY);
	}

	/**
	 * The plane shown (setLayer).
	 */
	public int getLayer(int dummy) {
		return this.layer;
	}

	/**
	 * The area shown, or null.
	 */
	public ActionSender getAreaShown(int dummy) {
		return this.currentArea;
	}

	/**
	 * The width of the view in tiles at its last drawing.
	 */
	public int getViewWidth(int dummy) {
		// This is the component width times 100 divided by the zoom, recorded by view(); it is 0
		// before the first drawing.
		return this.viewWidth;
	}

	/**
	 * The height of the view in tiles at its last drawing.
	 */
	public int getViewHeight(int dummy) {
		return this.viewHeight;
	}

	/**
	 * The first area that holds the given world tile, or null.
	 */
	public ActionSender findArea(int plane, int x, int y, int dummy) {
		// The areas are tested in HashMap iteration order, so where areas overlap, that order
		// decides which one is returned; the map is empty before prepare has decoded the areas.
		Iterator iterator = this.areas.values().iterator();
		while (iterator.hasNext()) {
			ActionSender area = (ActionSender) iterator.next();
			if (area.contains(plane, x, y, (byte) 1)) {
				return area;
			}
		}
		return null;
	}

	/**
	 * Makes elements with this id flash.
	 */
	public void setFlashedElement(int elementId, int dummy) {
		this.flashElement = elementId;
	}

	public void stopElementFlash(int dummy) {
		this.flashElement = -1;
	}

	/**
	 * Makes elements of this category flash.
	 */
	public void setFlashedCategory(int category, byte dummy) {
		this.flashCategory = category;
	}

	public void stopCategoryFlash(byte dummy) {
		this.flashCategory = -1;
	}

	public void setFlashing(boolean enabled, int dummy) {
		this.flashing = enabled;
	}

	/**
	 * Sets the zoom the view changes to, in percent of one pixel a tile (100 to 800).
	 */
	public void setTargetZoom(int zoom, byte dummy) {
		// For example, 50 becomes 100, 1000 becomes 800 and 350 stays; the zoom shown then moves
		// toward this value by at most 25 per drawing.
		this.targetZoom = Math.max(100, Math.min(800, zoom));
	}

	public void setLayer(int layer, int dummy) {
		this.layer = layer;
	}

	/**
	 * Back to the zoom of the area shown and plane 0.
	 */
	public void resetZoomAndLayer(int dummy) {
		// With no area shown, the zoom falls back to 400, the fields' starting value.
		this.targetZoom = this.currentArea == null ? 400 : this.currentArea.zoom;
		this.layer = 0;
	}

	public void setElementsVisible(boolean visible, int dummy) {
		this.elementsVisible = visible;
	}

	public void setElementHidden(int elementId, boolean hidden, byte dummy) {
		this.hiddenElements.put(elementId, hidden);
	}

	public void setCategoryHidden(int category, boolean hidden, byte dummy) {
		// Category switches go into lockedCategories, which both isCategoryHidden and hidden()
		// read.
		this.lockedCategories.put(category, hidden);
	}

	/**
	 * True once the area shown has finished loading.
	 */
	public boolean isReady(byte dummy) {
		// showsArea is tested first, since region may be null or still hold another area.
		return this.showsArea() && this.region.isReady(0);
	}

	/**
	 * True when the region loaded is the one of the area shown.
	 */
	boolean showsArea() {
		// The ids are compared, so a region left from an area switched away from reads as not
		// shown and prepare builds a new one.
		return this.currentArea != null && this.region != null && this.region.mapData != null && this.region.mapData.getId(0) == this.currentArea.getId(0);
	}

	/**
	 * True when elements with this id are hidden (setElementHidden).
	 */
	public boolean isElementHidden(int id, int dummy) {
		// Boolean.TRUE.equals treats a missing key (null) and an explicit false alike as not
		// hidden.
		return Boolean.TRUE.equals(this.hiddenElements.get(id));
	}

	/**
	 * True when elements of this category are hidden (setCategoryHidden).
	 */
	public boolean isCategoryHidden(int id, byte dummy) {
		return Boolean.TRUE.equals(this.lockedCategories.get(id));
	}

	/**
	 * The position of the element of the given category (ObjectDefinition2 op 19) nearest to
	 * from in the area shown, or null when it has none.
	 */
	public PackedLocation findNearby(int category, PackedLocation from, int dummy) {
		// best starts at Long.MAX_VALUE, so the first matching element always wins; the strict <
		// below keeps the earlier of two equally near elements.
		PackedLocation nearest = null;
		long best = Long.MAX_VALUE;
		for (ObjectLocation location : this.elements()) {
			// Elements without a definition are skipped; the category is the definition's
			// ambientOffset read through its multiplier.
			ObjectDefinition2 def = ObjectDefinition2.definitions[location.id * -1986698667];
			if (def != null && def.ambientOffset * -1579499895 == category) {
				// The difference is taken in int, then widened, and squared in long, so the sum
				// cannot overflow and no square root is needed; for example, dx 3 and dy 4 give
				// 25.
				long dx = location.worldLocation.x * 1192332417 - from.x * 1192332417;
				long dy = location.worldLocation.y * -729811397 - from.y * -729811397;
				if (dx * dx + dy * dy < best) {
					best = dx * dx + dy * dy;
					nearest = location.worldLocation;
				}
			}
		}
		return nearest;
	}

	/**
	 * Starts a walk over the elements of the area shown and returns the first, or null.
	 */
	public ObjectLocation getNearestLocation(int dummy) {
		// The walk runs over a fresh list made here, so elements loaded later never join it; the
		// list is empty until the area is ready.
		this.search = this.elements().iterator();
		return this.getLocation(dummy);
	}

	/**
	 * The next element of the walk that getNearestLocation started, or null at its end.
	 */
	public ObjectLocation getLocation(int dummy) {
		// Returns null both when no walk has started and when the walk has ended.
		return this.search != null && this.search.hasNext() ? this.search.next() : null;
	}

	/**
	 * Draws the map (interface content type 1400) into the component at x, y: the area shown
	 * around the view centre at the current zoom, its elements with their labels and the
	 * flashing ones. The first drawing picks the area that holds the player (else the default
	 * one) and centres on the player. Dragging with a button held pans, and a right click on an
	 * element lists its options.
	 */
	public void draw(int x, int y, int width, int height, int cycle, int dummy) {
		// The box is filled black first, so it shows black while prepare still waits for
		// downloads.
		Rasterizer.fillRect(x, y, width, height, 0);
		if (!this.prepare()) {
			return;
		}

		// The zoom steps toward the target by at most 25 per drawing; for example, from 400 to 800
		// it shows 425, 450 and so on, reaching 800 after 16 drawings, and a gap under 25 closes
		// in one step.
		this.zoom += Integer.signum(this.targetZoom - this.zoom) * Math.min(25, Math.abs(this.targetZoom - this.zoom));
		// Each drawing closes a quarter of the gap plus one tile and never overshoots; for
		// example, a gap of 100 shrinks to 74, 55, 41, 30 and so on, down to 0.
		this.viewX += (this.centreX - this.viewX) / 4 + Integer.signum(this.centreX - this.viewX);
		this.viewY += (this.centreY - this.viewY) / 4 + Integer.signum(this.centreY - this.viewY);
		// pan runs after the glide, and its setPosition jumps, so a drag moves the drawn centre at
		// once with no glide left behind.
		this.pan(x, y, width, height);
		// The caller's clip is saved here and restored at the end, so the map cannot spill over
		// neighbouring components and later drawing keeps its own clip.
		int[] clip = new int[4];
		Rasterizer.getClip(clip);
		Rasterizer.setClipRect(x, y, x + width, y + height);
		// The second fill uses the area's background colour and falls inside the clip just set.
		Rasterizer.fillRect(x, y, width, height, this.currentArea.getBackgroundColor(0));
		// view() also records viewWidth and viewHeight, which the getters return.
		int[] view = this.view(width, height);
		this.region.drawRegion(view[0], view[1], view[2], view[3], x, y, x + width, y + height, -590495595);
		// With flashing off, null goes in place of the set; hidden elements are still left out
		// either way.
		HashSet flashed = this.flashing ? this.flashed() : null;
		this.region.drawTilesChecked(view[0], view[1], view[2], view[3], x, y, x + width, y + height, this.hidden(), flashed, cycle, FLASH_PERIOD, false, -1516425591);
		Rasterizer.restoreClip(clip);
	}

	/**
	 * Draws the overview (interface content type 1401): the area's overview picture, the
	 * flashing elements as dots and the rectangle of the view. A click in it moves the view
	 * there.
	 */
	public void drawOverview(int x, int y, int width, int height, short dummy) {
		Rasterizer.fillRect(x, y, width, height, 0);
		if (!this.prepare()) {
			return;
		}

		// The region's size in tiles and its south-west base, read through their multipliers, map
		// the component's pixels to tiles in a straight line.
		int areaWidth = this.region.regionWidth * -1429969103;
		int areaHeight = this.region.regionHeight * 911884203;
		int baseX = this.region.baseX * 136673257;
		int baseY = this.region.baseY * -1128542591;
		// clickCycle lets one click move the view only once, even when several frames are drawn
		// before the next cycle replaces the mouse state.
		if (MouseState.buttonState * 1634411255 == 1 && client.gameCycle != this.clickCycle) {
			int clickX = MouseState.mouseX * 462384719 - x;
			int clickY = MouseState.mouseY * 1989322603 - y;
			if (clickX >= 0 && clickY >= 0 && clickX < width && clickY < height) {
				this.clickCycle = client.gameCycle;
				// Screen y grows downward and tile y grows northward, hence height - clickY. For
				// example, a 200-pixel-wide box over an area 640 tiles wide sends a click 50
				// pixels in to baseX + 160.
				this.setPosition(this.centrePlane, baseX + clickX * areaWidth / width, baseY + (height - clickY) * areaHeight / height, true, 0);
			}
		}

		int[] clip = new int[4];
		Rasterizer.getClip(clip);
		Rasterizer.setClipRect(x, y, x + width, y + height);
		Rasterizer.fillRect(x, y, width, height, this.currentArea.getBackgroundColor(0));
		// The set is always built here, even with flashing off, so the flashing elements still
		// show as dots.
		HashSet flashed = this.flashed();
		this.region.drawMarkers(x, y, width, height, flashed, this.flashing && !flashed.isEmpty() ? client.gameCycle * -858081889 : 0, FLASH_PERIOD, 0);
		// This uses the map component's size from its last drawing, so the rectangle covers what
		// the map shows; before any map drawing the size is 1 by 1, which gives a zero-size
		// rectangle.
		int[] view = this.view(this.lastWidth, this.lastHeight);
		int left = x + view[0] * width / areaWidth;
		int right = x + view[2] * width / areaWidth;
		// Top comes from the view's north edge (view[3]) because the y axis is flipped; for
		// example, a box 200 high over 640 tiles with view[3] at 320 puts the top 100 pixels down.
		int top = y + height - view[3] * height / areaHeight;
		int bottom = y + height - view[1] * height / areaHeight;
		Rasterizer.drawRectOutline(left, top, right - left, bottom - top, 16777215);
		Rasterizer.restoreClip(clip);
	}

	/**
	 * Drops the loaded map region when all caches are unloaded (ConfigDefinition.unloadCaches);
	 * it is loaded again when needed.
	 */
	public void reset() {
		// The areas and the choice of area are kept; only showsArea turns false, so the next
		// prepare reloads the region for the same area.
		this.region = null;
	}

	// The world map.

	// The world-map archive, and the cycles of one flash (on for the first half).
	static final int ARCHIVE = 16;
	static final int FLASH_PERIOD = 40;
	// Menu entry types of the element options (1400-1404), and the script trigger of option 0.
	static final int ELEMENT_OPTION = 1400;
	/**
	 * runOption adds the option index, so option 2 queues trigger 12.
	 */
	static final int ELEMENT_TRIGGER = 10;
	// The centre drawn now, which glides to centreX, centreY; zoom shown and zoom to reach.
	int viewX;
	int viewY;
	/**
	 * Both zooms start at 400 percent, which is four pixels per tile.
	 */
	int zoom = 400;
	int targetZoom = 400;
	// Size of the view in tiles and of the map component in pixels, at the last drawing.
	int viewWidth;
	int viewHeight;
	int lastWidth = 1;
	int lastHeight = 1;
	// Where the mouse was at the last drawing while a button was held on the map; -1 when not.
	int dragX = -1;
	int dragY;
	// The cycle of the last click that the overview took.
	int clickCycle = -1;
	// The walk of getNearestLocation and getLocation.
	Iterator<ObjectLocation> search;

	/**
	 * Reads the area list, then the area shown, while their groups come down; true once the area
	 * shown is loaded. The first time, the area that holds the player (else the default one, else
	 * any) is shown, centred on the player.
	 */
	boolean prepare() {
		// Once the area is loaded, only the region's readiness is asked.
		if (this.showsArea()) {
			return this.region.isReady(0);
		}

		// This covers both a missing archive table and one too short to hold the world-map
		// archive; each case returns false, so the next drawing tries again.
		StreamRequest archive = client.archives == null || client.archives.length <= ARCHIVE ? null : client.archives[ARCHIVE];
		if (archive == null || !archive.indexReady || !archive.isGroupLoadedByName(MapGroup.MAP_DATA.groupName, 0)) {
			return false;
		}

		// The areas are decoded only once, one per file of the map-data group, keyed by file id.
		if (this.areas.isEmpty()) {
			int group = archive.getGroupId(MapGroup.MAP_DATA.groupName, 0);
			for (int file : archive.getFileIds(group, 0)) {
				ActionSender area = new ActionSender();
				// Each area is decoded and initialised before it is put in the map, so findArea
				// below can test it at once.
				area.decode(new PacketBuffer2(archive.getFileDataNoKeys(group, file, 0)), null, null, file, true, 0);
				area.initRegions(0);
				area.initBounds(0);
				this.areas.put(file, area);
			}
		}

		if (this.currentArea == null) {
			// The player's tile is the scene base plus the local position shifted down by 7 (128
			// fine units per tile), so a tileX of 640 adds 5; without a local player, the base
			// alone is used.
			int plane = ClientState.plane * -1588895343;
			int playerX = Vars.baseTileX * 1602829299 + (ModelLoader.localPlayer == null ? 0 : ModelLoader.localPlayer.tileX * -769054461 >> 7);
			int playerY = Player.baseTileY * 1659864947 + (ModelLoader.localPlayer == null ? 0 : ModelLoader.localPlayer.tileY * -1116788229 >> 7);
			ActionSender area = this.findArea(plane, playerX, playerY, 0);
			// The fallback order is the area under the player, then defaultAreaId if it was
			// decoded, then the first area the map yields.
			this.currentArea = area != null ? area : this.areas.containsKey(this.defaultAreaId) ? this.areas.get(this.defaultAreaId) : this.areas.values().iterator().next();
			// The view centres on the player only when nothing has set a centre before.
			if (!this.hasCentre) {
				this.setPosition(plane, playerX, playerY, true, 0);
			}
		}

		// A newly chosen area waits until the detail group and its own group are downloaded, and
		// also the marker group when it has markers.
		if (!this.showsArea()) {
			String name = this.currentArea.getName((byte) 0);
			if (!archive.isGroupLoadedByName(MapGroup.MAP_DETAIL.groupName, 0) || !archive.isGroupLoadedByName(name, 0) || archive.hasFileKeyed(MapGroup.MAP_MARKERS.groupName, name, 0) && !archive.isGroupLoadedByName(MapGroup.MAP_MARKERS.groupName, 0)) {
				return false;
			}

			// The three fonts are looked up by key; one not loaded yet goes in as null.
			HashMap<Slot, Object> fonts = new HashMap<>();
			fonts.put(Slot.SMALL, client.interfaces.get(InterfaceIds.SMALL_FONT));
			fonts.put(Slot.MEDIUM, client.interfaces.get(InterfaceIds.PLAIN_FONT));
			fonts.put(Slot.LARGE, client.interfaces.get(InterfaceIds.BOLD_FONT));
			// The map-scene sprites are loaded once and then shared by every region built
			// afterwards.
			if (RegionLoader.mapScenes == null) {
				RegionLoader.mapScenes = MapRegion.loadFloors(CacheInfo2.cacheSource, "mapscene", "", -346851559);
			}

			this.region = new MapRegion(RegionLoader.mapScenes, fonts);
			this.region.loadRegion(archive, name, false, (byte) -1);
			// Both zooms snap to the area's own zoom, so a newly loaded area appears with no zoom
			// animation.
			this.targetZoom = this.zoom = this.currentArea.zoom;
			if (!this.currentArea.contains(this.centrePlane, this.centreX, this.centreY, (byte) 1)) {
				// A centre outside the new area moves to its middle, since the bounds are in
				// 64-tile squares; for example, squares 40 to 49 give (40 + 49 + 1) * 32 = 2880,
				// the midpoint of tiles 2560 to 3199.
				this.setPosition(this.centrePlane, (this.currentArea.getMinX((byte) 0) + this.currentArea.getMaxX(0) + 1) * 32, (this.currentArea.getMinY(0) + this.currentArea.getMaxY(0) + 1) * 32, true, 0);
			}
		}

		return this.region.isReady(0);
	}

	/**
	 * The view for a map component of width by height pixels: from x, from y, to x, to y in
	 * tiles from the south-west corner of the area shown (MapRegion's drawing takes these).
	 */
	int[] view(int width, int height) {
		// For example, a box 512 pixels wide at zoom 400 shows 512 * 100 / 400 = 128 tiles across.
		this.viewWidth = width * 100 / this.zoom;
		this.viewHeight = height * 100 / this.zoom;
		// The view is measured from the area's south-west corner (min square times 64); for
		// example, viewX 3000, min square 40 and width 128 give fromX 3000 - 2560 - 64 = 376.
		int fromX = this.viewX - this.currentArea.getMinX((byte) 0) * 64 - this.viewWidth / 2;
		int fromY = this.viewY - this.currentArea.getMinY(0) * 64 - this.viewHeight / 2;
		return new int[] {fromX, fromY, fromX + this.viewWidth, fromY + this.viewHeight};
	}

	/**
	 * Dragging: while a button is held on the map, the view follows the mouse, one tile for each
	 * zoom / 100 pixels it moves.
	 */
	void pan(int x, int y, int width, int height) {
		// The size recorded here is what drawOverview uses to size its view rectangle.
		this.lastWidth = width;
		this.lastHeight = height;
		int mouseX = CursorState.mouseX * 505374563;
		int mouseY = CursorState.mouseY * -199746931;
		// A drag ends whenever the button is up, and it can only begin with the mouse inside the
		// box; once begun, it continues outside the box.
		if (client.heldButton == 0 || this.dragX < 0 && (mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height)) {
			this.dragX = -1;
			return;
		}

		if (this.dragX >= 0) {
			// Moving the mouse left moves the view east, and moving it down moves the view north;
			// at zoom 400 a 10-pixel move is 2 tiles, with the division rounding toward zero.
			int tilesX = (this.dragX - mouseX) * 100 / this.zoom;
			int tilesY = (mouseY - this.dragY) * 100 / this.zoom;
			if (tilesX != 0 || tilesY != 0) {
				this.setPosition(this.centrePlane, this.centreX + tilesX, this.centreY + tilesY, true, 0);
				// The anchor moves only by the pixels that whole tiles used (8 of the 10), so the
				// 2 left over carry into the next drawing instead of being lost.
				this.dragX -= tilesX * this.zoom / 100;
				this.dragY += tilesY * this.zoom / 100;
			}
			return;
		}

		// On the first held drawing inside the box, only the anchor is set and nothing moves yet.
		this.dragX = mouseX;
		this.dragY = mouseY;
	}

	/**
	 * The elements of the area shown, as its map squares placed them.
	 */
	List<ObjectLocation> elements() {
		// Each call builds a new list, which stays empty until the area is ready.
		List<ObjectLocation> list = new LinkedList<>();
		if (this.isReady((byte) 0)) {
			// The index's values are lists of elements, joined here in map iteration order.
			for (Object locations : this.region.getLocIndexA().values()) {
				list.addAll((List<ObjectLocation>) locations);
			}
		}
		return list;
	}

	/**
	 * The element ids not to draw: those hidden by id or by category, or all while elements are
	 * switched off.
	 */
	HashSet<Integer> hidden() {
		// Every definition is walked at each map drawing; with elements switched off, all defined
		// ids are listed.
		HashSet<Integer> hidden = new HashSet<>();
		for (ObjectDefinition2 def : ObjectDefinition2.definitions) {
			if (def != null && (!this.elementsVisible || this.isElementHidden(def.getIdChecked(0), 0) || this.isCategoryHidden(def.ambientOffset * -1579499895, (byte) 0))) {
				hidden.add(def.getIdChecked(0));
			}
		}
		return hidden;
	}

	/**
	 * The element ids that flash: the one of setValue and those of setMode's category.
	 */
	HashSet<Integer> flashed() {
		HashSet<Integer> flashed = new HashSet<>();
		for (ObjectDefinition2 def : ObjectDefinition2.definitions) {
			// An id is added when it matches flashElement or, with a category set, when its
			// category matches; an id matched both ways is stored once by the set.
			if (def != null && (def.getIdChecked(0) == this.flashElement || this.flashCategory != -1 && def.ambientOffset * -1579499895 == this.flashCategory)) {
				flashed.add(def.getIdChecked(0));
			}
		}
		return flashed;
	}

	/**
	 * Adds to the menu the options of the elements under the mouse on the map drawn at left,
	 * top: per element each option of its definition (ops 10-14), entry type ELEMENT_OPTION +
	 * option, with the element id and its map and source positions packed.
	 */
	void addMenuEntries(int mouseX, int mouseY, int left, int top, int width, int height) {
		// Offers no entries until the area is loaded.
		if (!this.prepare()) {
			return;
		}

		// The same view computation as the drawing, so with the same box size the elements found
		// are the ones shown under the mouse.
		int[] view = this.view(width, height);
		for (Object found : this.region.getLocsInRect(view[0], view[1], view[2], view[3], left, top, width, height, mouseX, mouseY, 0)) {
			ObjectLocation location = (ObjectLocation) found;
			ObjectDefinition2 def = ObjectDefinition2.definitions[location.id * -1986698667];
			// Options are added last to first; since the last entry added is the top one (a left
			// click runs count - 1), option 0 ends up on top.
			for (int option = def.actions.length - 1; option >= 0; --option) {
				if (def.actions[option] != null) {
					// The three params carry the element id and the packed map and source
					// positions; client.runMenuEntry hands them back to runOption in that order.
					MenuHelper.addEntry(def.actions[option], ActionSender.colorTag(16748608, (byte) 0) + def.name, ELEMENT_OPTION + option, def.getIdChecked(0), location.worldLocation.pack(0), location.sourceLocation.pack(0), 0);
				}
			}
		}
	}

	/**
	 * Runs an element's option: queues the element event (ops 6697-6699 read it) for the script
	 * of the element, or of its category, with the trigger ELEMENT_TRIGGER + option.
	 */
	static void runOption(int option, int elementId, int position, int source) {
		// The event holds the element id and both positions unpacked, the values that the element
		// ops read.
		Component2 event = new Component2();
		event.id = elementId * 88704637;
		event.pos = new PackedLocation(position);
		event.target = new PackedLocation(source);
		// The queued node names its script by trigger number; for example, option 3 queues trigger
		// 13.
		PlayerUpdater queued = new PlayerUpdater();
		queued.scriptId = new Buffer();
		queued.scriptId.id = (ELEMENT_TRIGGER + option) * -1530640495;
		queued.args = new Object[] {event};
		// The script runs later, when the event queue is processed, not inside the menu click.
		client.eventQueue.add(queued);
	}
}
