package com.lanrotia;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The world-map manager: the known areas, the one shown, the view centre and the display
 * switches that the world-map script commands (6600-6640) set. Drawing, element search and
 * the zoom state belong to the world-map job and are not written yet.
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
	MapRegion region;
	int centrePlane;
	int centreX;
	int centreY;
	boolean hasCentre = false;
	int defaultAreaId = -1;
	int flashElement = -1;
	int flashCategory = -1;
	boolean flashing = true;
	int alpha = 256;
	int layer = 0;
	boolean elementsVisible = true;
	final HashMap<Integer, Boolean> hiddenElements = new HashMap<>();
	final HashMap<Integer, Boolean> lockedCategories = new HashMap<>();

	/**
	 * Centres the view on a world tile. The flag and dummy are not read.
	 */
	public void setPosition(int plane, int x, int y, boolean jump, int dummy) {
		this.centrePlane = plane;
		this.centreX = x;
		this.centreY = y;
		this.hasCentre = true;
	}

	public ActionSender getObject(int id, int dummy) {
		return this.areas.get(id);
	}

	/**
	 * Shows the area with the given id; an unknown id keeps the current one.
	 */
	public void doAction(int id, byte dummy) {
		ActionSender area = this.areas.get(id);
		if (area != null) {
			this.currentArea = area;
		}
	}

	/**
	 * The id of the area shown, or -1.
	 */
	public int getCount(int dummy) {
		return this.currentArea == null ? -1 : this.currentArea.getId(1323853267);
	}

	/**
	 * Sets the area shown when the map opens.
	 */
	public void setTarget(int id, int dummy) {
		this.defaultAreaId = id;
	}

	public boolean isFlagged(byte dummy) {
		throw new UnsupportedOperationException("waits for the world-map state");
	}

	public void moveTo(int x, int y, int dummy) {
		this.setPosition(this.centrePlane, x, y, false, 0);
	}

	public void moveToAlt(int x, int y, int dummy) {
		this.setPosition(this.centrePlane, x, y, true, 0);
	}

	public void moveToWithFlag(int plane, int x, int y, byte dummy) {
		this.setPosition(plane, x, y, false, 0);
	}

	public void moveToDelayed(int plane, int x, int y, int dummy) {
		this.setPosition(plane, x, y, true, 0);
	}

	public int getVarA(byte dummy) {
		throw new UnsupportedOperationException("waits for the world-map zoom state");
	}

	public int getVarB(byte dummy) {
		throw new UnsupportedOperationException("waits for the world-map zoom state");
	}

	/**
	 * The view centre, or null before one is set.
	 */
	public PackedLocation getPosition(int dummy) {
		if (!this.hasCentre) {
			return null;
		}
		return new PackedLocation(this.centrePlane, this.centreX, this.centreY);
	}

	public int getFlags(int dummy) {
		throw new UnsupportedOperationException("waits for the world-map state");
	}

	/**
	 * The area shown, or null.
	 */
	public ActionSender findRecord(int dummy) {
		return this.currentArea;
	}

	public int countA(int dummy) {
		throw new UnsupportedOperationException("waits for the world-map zoom state");
	}

	public int countB(int dummy) {
		throw new UnsupportedOperationException("waits for the world-map zoom state");
	}

	/**
	 * The first area that holds the given world tile, or null.
	 */
	public ActionSender findObject(int plane, int x, int y, int dummy) {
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
	public void setValue(int elementId, int dummy) {
		this.flashElement = elementId;
	}

	public void reset(int dummy) {
		this.flashElement = -1;
	}

	/**
	 * Makes elements of this category flash.
	 */
	public void setMode(int category, byte dummy) {
		this.flashCategory = category;
	}

	public void clearAll(byte dummy) {
		this.flashCategory = -1;
	}

	public void setEnabled(boolean enabled, int dummy) {
		this.flashing = enabled;
	}

	public void setAlpha(int alpha, byte dummy) {
		this.alpha = alpha;
	}

	public void setLayer(int layer, int dummy) {
		this.layer = layer;
	}

	public void resetState(int dummy) {
		this.alpha = 256;
		this.layer = 0;
	}

	public void setVisible(boolean visible, int dummy) {
		this.elementsVisible = visible;
	}

	public void setHidden(int elementId, boolean hidden, byte dummy) {
		this.hiddenElements.put(elementId, hidden);
	}

	public void setLocked(int category, boolean locked, byte dummy) {
		this.lockedCategories.put(category, locked);
	}

	/**
	 * True once the area shown has finished loading.
	 */
	public boolean isReady(byte dummy) {
		return this.region != null && this.region.isReady(0);
	}

	public boolean hasItem(int id, int dummy) {
		throw new UnsupportedOperationException("waits for the world-map state");
	}

	public boolean hasLoaded(int id, byte dummy) {
		throw new UnsupportedOperationException("waits for the world-map state");
	}

	public PackedLocation findNearby(int elementId, PackedLocation from, int dummy) {
		throw new UnsupportedOperationException("waits for the world-map element search");
	}

	public ObjectLocation getNearestLocation(int dummy) {
		throw new UnsupportedOperationException("waits for the world-map element search");
	}

	public ObjectLocation getLocation(int dummy) {
		throw new UnsupportedOperationException("waits for the world-map element search");
	}

	public void draw(int x, int y, int width, int height, int cycle, int dummy) {
		throw new UnsupportedOperationException("waits for the world-map drawing");
	}

	public void drawOverview(int x, int y, int width, int height, short dummy) {
		throw new UnsupportedOperationException("waits for the world-map drawing");
	}

	/**
	 * Drops the loaded map region, as when all caches are unloaded; it is loaded again when
	 * needed. (H8: ConfigDefinition.unloadCaches)
	 */
	public void reset() {
		this.region = null;
	}
}
