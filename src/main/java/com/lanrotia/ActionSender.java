/*
 * Decodes one world-map area from three buffers, derives its elements, default-terrain squares and
 * bounds, and answers tile queries. Full squares (regions) and chunk-built squares (chunks) are
 * kept apart. Every query checks full squares first and then chunks, at 64 tiles per square and 8
 * per chunk. The bounds getters and tileDefinitions only read fields that initBounds and initTiles
 * fill, so those must run after decode. contains and getTileData go from map tile to game-world
 * tile; getLocation goes the other way.
 */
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

    /**
     * Stays -1 until decode sets it from the file id.
     */
    int id = -1;
    String name;
    // Scene (map) id of the area, returned by script op 6620-style queries.
    int sceneId = -1;
    /**
     * An RGB value read as a u24.
     */
    int backgroundColor;
    // Bounds in map squares; set by initBounds from the regions.
    int minX;
    int minY;
    int maxX;
    int maxY;
    // The map squares of the area (SceneRegion) and the squares shown with default terrain.
    HashSet<SceneRegion> regions = new HashSet<SceneRegion>();
    HashSet defaultRegion = new HashSet();
    // The world-map elements (ObjectRenderer) placed on the area.
    List tileDefinitions = new LinkedList();
    // The view's zoom when the area opens: percent of one pixel a tile.
    int zoom = 400;
    // The chunk-built squares as decoded, and the element placements (id, packed position).
    List<SubRegion> chunks = new LinkedList<SubRegion>();
    /**
     * Both arrays stay empty until a full-detail decode; initTiles turns them into
     * tileDefinitions.
     */
    int[] elementIds = new int[0];
    int[] elementPositions = new int[0];

    /**
     * The colour markup that starts text in the given RGB colour, e.g. 0xffff00 gives "<col=ffff00>".
     */
    static String colorTag(int rgb, byte guard) {
        // The guard byte is unused. toHexString drops leading zeros, so 0x00ff00 gives
        // "<col=ff00>".
        return "<col=" + Integer.toHexString(rgb) + ">";
    }

    /**
     * Makes the given world the one the client connects to.
     */
    static void selectWorld(World world, short guard) {
        try {
            // Only stores the world's id, properties and host in client fields; nothing is opened
            // here.
            client.localIndex = world.id * -2113813315;
            client.worldProperties = world.properties * -1671798877;
            client.worldHost = world.host;
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "as.selectWorld(" + ')');
        }
    }

    /**
     * Reads one area. data (group "mapdata", the file named after the area; mapId is its file id
     * and becomes the area id): name (string), background colour (u24), scene id (u16, 65535 for
     * none), zoom (u16, percent), the count of full map squares (u8) and each square's header as
     * SceneRegion.readRegionData reads it, the count of chunk-built squares (u8) and per chunk its
     * map square x, y (u16 each), chunk x, y in it (u8 each), source plane, plane count (u8 each),
     * source square x, y (u16 each) and source chunk x, y (u8 each). detail (group "mapdetail"):
     * each full square's tile data (readRegionData), then each chunk's 64 tiles (x-major). texture
     * (file "maptexture" of the group named after the area): the element count (u16), then per
     * element its id (u16) and position (int, PackedLocation.pack). In low detail only data is
     * read, and the squares get their position but no tiles: enough for names, bounds and
     * contains.
     */
    void decode(PacketBuffer2 data, PacketBuffer2 texture, PacketBuffer2 detail, int mapId, boolean lowDetail, int guard) {
        this.id = mapId;
        this.name = data.readStringUtf8(1562126130);
        this.backgroundColor = data.readMedium(-1);
        int scene = data.readUnsignedShort((byte) 14);
        // 65535 marks no scene and becomes -1, the same as the field's default.
        this.sceneId = scene == 65535 ? -1 : scene;
        this.zoom = data.readUnsignedShort((byte) 14);
        int squares = data.readUnsignedByte(-838559614);
        for (int i = 0; i < squares; i++) {
            SceneRegion region = new SceneRegion();
            // In low detail the square header is read from data here and the detail buffer is
            // never touched. Three bytes are skipped, then four u16 values set the origin and
            // chunk fields.
            if (lowDetail) {
                data.readUnsignedByte(-838559614);
                data.readUnsignedByte(-838559614);
                data.readUnsignedByte(-838559614);
                region.originX = data.readUnsignedShort((byte) 14) * -2024075317;
                region.originY = data.readUnsignedShort((byte) 14) * 1961078729;
                region.chunkX = data.readUnsignedShort((byte) 14) * 259747405;
                region.chunkY = data.readUnsignedShort((byte) 14) * 708997401;
            } else {
                region.readRegionData(detail, data);
            }
            this.regions.add(region);
        }

        int count = data.readUnsignedByte(-838559614);
        for (int i = 0; i < count; i++) {
            // Java evaluates arguments left to right, so the ten fields are read in the stream
            // order the decode comment lists.
            SubRegion chunk = new SubRegion(data.readUnsignedShort((byte) 14), data.readUnsignedShort((byte) 14), data.readUnsignedByte(-838559614), data.readUnsignedByte(-838559614), data.readUnsignedByte(-838559614), data.readUnsignedByte(-838559614), data.readUnsignedShort((byte) 14), data.readUnsignedShort((byte) 14), data.readUnsignedByte(-838559614), data.readUnsignedByte(-838559614));
            if (!lowDetail) {
                for (int x = 0; x < 8; x++) {
                    for (int y = 0; y < 8; y++) {
                        // Tile coordinates are local to the map square, read x-major. Chunk (2, 5)
                        // covers x 16..23 and y 40..47.
                        chunk.readTile(chunk.squareChunkX * 8 + x, chunk.squareChunkY * 8 + y, detail, 0);
                    }
                }
            }
            this.chunks.add(chunk);
        }

        // The texture buffer is read only in full detail; in low detail the element arrays keep
        // their empty defaults.
        if (!lowDetail) {
            int elements = texture.readUnsignedShort((byte) 14);
            this.elementIds = new int[elements];
            this.elementPositions = new int[elements];
            for (int i = 0; i < elements; i++) {
                this.elementIds[i] = texture.readUnsignedShort((byte) 14);
                this.elementPositions[i] = texture.readInt(-1);
            }
        }
    }

    /**
     * Turns the decoded element placements into the elements that the map squares pick up.
     */
    void initTiles(byte guard) {
        // Clearing first makes a repeated call rebuild the list rather than add duplicates.
        this.tileDefinitions.clear();
        for (int i = 0; i < this.elementIds.length; i++) {
            this.tileDefinitions.add(new ObjectRenderer(this.elementIds[i], new PackedLocation(this.elementPositions[i])));
        }
    }

    /**
     * The chunk-built squares that a full square does not already cover become the squares
     * shown with default terrain.
     */
    void initRegions(int guard) {
        // Cleared first for the same reason as in initTiles.
        this.defaultRegion.clear();
        for (SubRegion chunk : this.chunks) {
            boolean covered = false;
            for (SceneRegion region : this.regions) {
                // A chunk counts as covered when any full square has the same map square x and y.
                // The |= keeps the flag once set.
                covered |= region.originX * -1081795101 == chunk.getRegionX(0) && region.originY * -485778823 == chunk.getRegionY(0);
            }
            if (!covered) {
                this.defaultRegion.add(chunk);
            }
        }
    }

    /**
     * Takes the bounds from the map squares of the area, full or chunk-built; an area with none
     * keeps 0..0.
     */
    void initBounds(int guard) {
        boolean first = true;
        // Full squares go in first and chunks after them. Chunks give their map square through
        // getRegionX/Y, full squares through originX/Y.
        List<RegionBase> squares = new LinkedList<RegionBase>(this.regions);
        squares.addAll(this.chunks);
        for (RegionBase region : squares) {
            int x = region instanceof SubRegion ? ((SubRegion) region).getRegionX(0) : region.originX * -1081795101;
            int y = region instanceof SubRegion ? ((SubRegion) region).getRegionY(0) : region.originY * -485778823;
            // The first square sets all four bounds and later ones only widen them. Squares at x
            // 50 and then 48 give minX 48 and maxX 50.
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
     * True when the tile lies in one of the area's map squares or chunks.
     */
    boolean contains(int plane, int x, int y, byte guard) {
        // x >> 6 is the tile's map square and x & 63 its offset in it. A full square matches all
        // 64 by 64 tiles; a chunk matches only where SubRegion.contains accepts the offset.
        for (SceneRegion region : this.regions) {
            if (region.originX * -1081795101 == x >> 6 && region.originY * -485778823 == y >> 6) {
                return true;
            }
        }
        for (SubRegion chunk : this.chunks) {
            if (chunk.getRegionX(0) == x >> 6 && chunk.getRegionY(0) == y >> 6 && chunk.contains(x & 63, y & 63, (byte) 0)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The game-world tile (x, y) that the map tile shows: the same tile on a full square, the tile
     * of the source chunk on a chunk-built one; null where the area shows nothing.
     */
    int[] getTileData(int plane, int x, int y, int guard) {
        for (SceneRegion region : this.regions) {
            if (region.originX * -1081795101 == x >> 6 && region.originY * -485778823 == y >> 6) {
                // On a full square the map tile and the game-world tile are the same.
                return new int[] {x, y};
            }
        }
        for (SubRegion chunk : this.chunks) {
            if (chunk.getRegionX(0) == x >> 6 && chunk.getRegionY(0) == y >> 6 && chunk.contains(x & 63, y & 63, (byte) 0)) {
                // The result is the chunk's origin square times 64, plus its source chunk times 8,
                // plus the tile's offset in its chunk. Origin square 50, source chunk 3 and x & 7
                // = 5 give 3200 + 24 + 5 = 3229.
                return new int[] {chunk.originX * -1081795101 * 64 + chunk.getSourceChunkX(0) * 8 + (x & 7), chunk.originY * -485778823 * 64 + chunk.getSourceChunkY(0) * 8 + (y & 7)};
            }
        }
        return null;
    }

    /**
     * The map tile that shows the game-world tile (x, y), the reverse of getTileData; null where
     * the area does not show it.
     */
    PackedLocation getLocation(int x, int y, byte guard) {
        for (SceneRegion region : this.regions) {
            // A full square maps a tile to itself, on plane 0.
            if (region.originX * -1081795101 == x >> 6 && region.originY * -485778823 == y >> 6) {
                return new PackedLocation(0, x, y);
            }
        }
        for (SubRegion chunk : this.chunks) {
            // A chunk matches when the world tile lies in its origin square and in the source
            // chunk there. The result moves the tile to the chunk's map square and chunk, keeping
            // its offset inside the chunk.
            if (chunk.originX * -1081795101 == x >> 6 && chunk.originY * -485778823 == y >> 6 && chunk.getSourceChunkX(0) == (x & 63) >> 3 && chunk.getSourceChunkY(0) == (y & 63) >> 3) {
                return new PackedLocation(0, chunk.getRegionX(0) * 64 + chunk.getChunkX(0) * 8 + (x & 7), chunk.getRegionY(0) * 64 + chunk.getChunkY((byte) 0) * 8 + (y & 7));
            }
        }
        return null;
    }

    /**
     * The area's zoom when it opens (percent), as script command 6611 pushes it.
     */
    Identifiable getChild(int guard) {
        // The zoom is captured when getChild runs, so later changes to this.zoom do not reach the
        // returned object. getSize and getValue both return it.
        final int zoom = this.zoom;
        return new Identifiable() {
            public int getSize() {
                return zoom;
            }

            public int getValue(int guard) {
                return zoom;
            }
        };
    }
}
