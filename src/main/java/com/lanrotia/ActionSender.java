package com.lanrotia;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * One world-map area as the world map loads it: its name and id, the map squares it covers, the
 * element definitions placed on it and its bounds in map squares (64 tiles each). Also holds two
 * text helpers of the menus and the title screen.
 */
public class ActionSender {

    int id = -1;
    String name;
    // Scene (map) id of the area, returned by script op 6620-style queries.
    int sceneId = -1;
    int backgroundColor;
    // Bounds in map squares; set by initBounds from the regions.
    int minX;
    int minY;
    int maxX;
    int maxY;
    // The map squares of the area (SceneRegion) and the squares shown with default terrain.
    HashSet<SceneRegion> regions = new HashSet<SceneRegion>();
    HashSet defaultRegion = new HashSet();
    // The world-map elements (ObjectLocation) placed on the area.
    List tileDefinitions = new LinkedList();

    /**
     * The colour markup that starts text in the given RGB colour, e.g. 0xffff00 gives "<col=ffff00>".
     */
    static String colorTag(int rgb, byte guard) {
        return "<col=" + Integer.toHexString(rgb) + ">";
    }

    /**
     * Makes the given world the one the client connects to.
     */
    static void selectWorld(World world, short guard) {
        try {
            client.localIndex = world.id * -2113813315;
            client.worldProperties = world.properties * -1671798877;
            client.worldHost = world.host;
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "as.selectWorld(" + ')');
        }
    }

    void decode(PacketBuffer2 data, PacketBuffer2 texture, PacketBuffer2 detail, int mapId, boolean lowDetail, int guard) {
        throw new UnsupportedOperationException("waits for the world-map area format (J20)");
    }

    void initTiles(byte guard) {
        throw new UnsupportedOperationException("waits for the world-map area format (J20)");
    }

    void initRegions(int guard) {
        throw new UnsupportedOperationException("waits for the world-map area format (J20)");
    }

    /**
     * Takes the bounds from the map squares of the area; an area with none keeps 0..0.
     */
    void initBounds(int guard) {
        boolean first = true;
        for (SceneRegion region : this.regions) {
            int x = region.originX * -1081795101;
            int y = region.originY * -485778823;
            if (first || x < this.minX) this.minX = x;
            if (first || x > this.maxX) this.maxX = x;
            if (first || y < this.minY) this.minY = y;
            if (first || y > this.maxY) this.maxY = y;
            first = false;
        }
    }

    int getMinX(byte guard) {
        return this.minX;
    }

    int getMinY(int guard) {
        return this.minY;
    }

    int getMaxX(int guard) {
        return this.maxX;
    }

    int getMaxY(int guard) {
        return this.maxY;
    }

    int getBackgroundColor(int guard) {
        return this.backgroundColor;
    }

    String getName(byte guard) {
        return this.name;
    }

    int getId(int guard) {
        return this.id;
    }

    int getSceneId(int guard) {
        return this.sceneId;
    }

    /**
     * True when the tile lies in one of the area's map squares.
     */
    boolean contains(int plane, int x, int y, byte guard) {
        for (SceneRegion region : this.regions) {
            if (region.originX * -1081795101 == x >> 6 && region.originY * -485778823 == y >> 6) {
                return true;
            }
        }
        return false;
    }

    int[] getTileData(int plane, int x, int y, int guard) {
        throw new UnsupportedOperationException("waits for the world-map area format (J20)");
    }

    PackedLocation getLocation(int x, int y, byte guard) {
        throw new UnsupportedOperationException("waits for the world-map area format (J20)");
    }

    /**
     * The area's value that script command 6611 pushes through getValue (added by H4).
     */
    Identifiable getChild(int guard) {
        throw new UnsupportedOperationException("waits for the world-map area format (J20)");
    }
}
