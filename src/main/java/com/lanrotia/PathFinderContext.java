/*
 * Keeps a width by height int grid, indexed flags[x][y], that starts cleared with a blocked border
 * and only gains bits until reset runs again. Each adder takes scene coordinates and subtracts the
 * scaled base to get grid indices. Walls mark both tiles they separate, each with the bit for its
 * own side, while locs, floor decorations and unwalkable ground mark only their own tiles.
 */
package com.lanrotia;

/**
 * Collision flags of one plane of the scene, one int per tile. Wall bits name the side of the tile
 * that a wall stands on; the block bits stop any step into the tile. PathFinder tests the entered
 * tile against these bits.
 */
public class PathFinderContext {

    /**
     * The eight wall bits run clockwise from north-west, so each bit's opposite sits four bits
     * away: NORTH 0x2 pairs with SOUTH 0x20, and EAST 0x8 with WEST 0x80.
     */
    static final int WALL_NORTH_WEST = 0x1;
    static final int WALL_NORTH = 0x2;
    static final int WALL_NORTH_EAST = 0x4;
    static final int WALL_EAST = 0x8;
    static final int WALL_SOUTH_EAST = 0x10;
    static final int WALL_SOUTH = 0x20;
    static final int WALL_SOUTH_WEST = 0x40;
    static final int WALL_WEST = 0x80;
    // A loc stands on the tile.
    static final int BLOCK_OBJECT = 0x100;
    // The loc on the tile also stops projectiles (not part of the walk masks).
    static final int BLOCK_PROJECTILE = 0x20000;
    // An interactive floor decoration stands on the tile.
    static final int BLOCK_FLOOR_DECORATION = 0x40000;
    // Outside the walkable area: the border of the map.
    static final int BLOCK_EDGE = 0x1000000;

    final int width;
    final int height;
    int[][] flags;
    // The scene tile of flags[0][0]. stored scaled; the real x is 803726449 * baseX
    int baseX;
    // stored scaled; the real y is 661769193 * baseY
    int baseY;

    PathFinderContext(int width, int height) {
        this.width = width;
        this.height = height;
        this.flags = new int[width][height];
        reset();
    }

    /**
     * Clears every tile and blocks the border, so that a search never steps off the map.
     */
    void reset(int guard) {
        this.reset();
    }

    void reset() {
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // One row and column are blocked at the low edges but five at the high ones: with
                // width 104, columns 0 and 99 to 103 get BLOCK_EDGE while 1 to 98 stay open.
                if (x == 0 || y == 0 || x >= width - 5 || y >= height - 5) {
                    flags[x][y] = BLOCK_EDGE;
                } else {
                    flags[x][y] = 0;
                }
            }
        }
    }

    /**
     * Blocks the tile under an interactive floor decoration.
     */
    void resetTile(int x, int y, byte guard) {
        x -= 803726449 * baseX;
        y -= 661769193 * baseY;
        // Unlike markOccupied, there is no bounds check here: x and y must lie in the grid once
        // the base is subtracted, or the array access throws.
        flags[x][y] |= BLOCK_FLOOR_DECORATION;
    }

    /**
     * Blocks every tile of a width by length loc placed at x, y.
     */
    void markOccupied(int x, int y, int width, int length, boolean blocksProjectiles, int guard) {
        int mask = BLOCK_OBJECT;
        if (blocksProjectiles) {
            mask |= BLOCK_PROJECTILE;
        }
        x -= 803726449 * baseX;
        y -= 661769193 * baseY;
        // Each tile is range-checked on its own, so a loc overhanging the grid still marks its
        // inside part: x -1 with width 2 marks only column 0.
        for (int tileX = x; tileX < x + width; tileX++) {
            if (tileX < 0 || tileX >= this.width) {
                continue;
            }
            for (int tileY = y; tileY < y + length; tileY++) {
                if (tileY >= 0 && tileY < this.height) {
                    flags[tileX][tileY] |= mask;
                }
            }
        }
    }

    /**
     * Adds the wall of a loc of type 0 (straight wall), 1 or 3 (corner post) or 2 (L-shaped
     * wall). Rotation 0 faces west, 1 north, 2 east and 3 south; a corner post stands in the
     * north-west, north-east, south-east or south-west corner. The tile beside the wall gets the
     * matching bit for its own side.
     */
    void markWalkable(int x, int y, int type, int rotation, boolean blocksProjectiles, int guard) {
        x -= 803726449 * baseX;
        y -= 661769193 * baseY;
        // A type or rotation outside the listed values adds nothing.
        if (type == 0) {
            addStraightWall(x, y, rotation);
        } else if (type == 1 || type == 3) {
            if (rotation == 0) {
                // For a corner post, the diagonal neighbour across that corner gets the opposite
                // corner bit, e.g. north-west on x, y and south-east on x-1, y+1.
                addWall(x, y, WALL_NORTH_WEST, x - 1, y + 1, WALL_SOUTH_EAST);
            } else if (rotation == 1) {
                addWall(x, y, WALL_NORTH_EAST, x + 1, y + 1, WALL_SOUTH_WEST);
            } else if (rotation == 2) {
                addWall(x, y, WALL_SOUTH_EAST, x + 1, y - 1, WALL_NORTH_WEST);
            } else if (rotation == 3) {
                addWall(x, y, WALL_SOUTH_WEST, x - 1, y - 1, WALL_NORTH_EAST);
            }
        } else if (type == 2) {
            addStraightWall(x, y, rotation);
            // An L-shaped wall takes the rotation and the next one clockwise: rotation 3 gives
            // south, then (3+1)&3 = 0, west.
            addStraightWall(x, y, rotation + 1 & 3);
        }
    }

    private void addStraightWall(int x, int y, int rotation) {
        if (rotation == 0) {
            addWall(x, y, WALL_WEST, x - 1, y, WALL_EAST);
        } else if (rotation == 1) {
            addWall(x, y, WALL_NORTH, x, y + 1, WALL_SOUTH);
        } else if (rotation == 2) {
            addWall(x, y, WALL_EAST, x + 1, y, WALL_WEST);
        } else if (rotation == 3) {
            addWall(x, y, WALL_SOUTH, x, y - 1, WALL_NORTH);
        }
    }

    private void addWall(int x, int y, int bit, int otherX, int otherY, int otherBit) {
        // Each side is bounds-checked separately, so a wall on the grid edge still marks the tile
        // inside.
        if (x >= 0 && y >= 0 && x < width && y < height) {
            flags[x][y] |= bit;
        }
        if (otherX >= 0 && otherY >= 0 && otherX < width && otherY < height) {
            flags[otherX][otherY] |= otherBit;
        }
    }

    // The ground of the tile cannot be walked on (terrain setting 1).
    static final int BLOCK_FLOOR = 0x200000;

    /**
     * Blocks a tile whose ground cannot be walked on (scene coordinates, like the other adders).
     */
    void blockTile(int x, int y) {
        x -= 803726449 * baseX;
        y -= 661769193 * baseY;
        // Like resetTile, this indexes the grid without a bounds check.
        flags[x][y] |= BLOCK_FLOOR;
    }
}
