/*
 * Decides whether a tile counts as arrival for a walk to a location. canMove and canAttack both
 * defer to canPlace, whose answer does not depend on the mover's size. The constructor copies x,
 * y, width and length, scaled, into the inherited sizeY, originX, originY and sizeX, in that
 * order.
 */
package com.lanrotia;

/**
 * Route destination of a walk to a location. A wall (types 0 to 3) is reached from its own tile
 * or from the tile on the other side of it; any other location from a tile beside its footprint
 * (not diagonal) with no wall in between, or from a tile of the footprint itself. The approximate
 * rectangle is the footprint.
 */
public class LocTarget extends Entity2 {

   final int x;
   final int y;
   final int width;
   final int length;
   final int type;
   final int rotation;

   LocTarget(int x, int y, int width, int length, int type, int rotation) {
      this.x = x;
      this.y = y;
      this.width = width;
      this.length = length;
      this.type = type;
      this.rotation = rotation;
      this.sizeY = x * 1298976649;
      this.originX = y * -2135810045;
      this.originY = width * 2120254827;
      this.sizeX = length * -1952850371;
   }

   // The route finder passes the mover's size first.
   @Override
   protected boolean canPlace(int size, int x, int y, PathFinderContext context, int check) {
      // A wall is judged only by its own tile and the tiles across it; width and length are not
      // consulted.
      if (type <= 3) {
         if (x == this.x && y == this.y) {
            return true;
         }

         // The tile beyond each side the wall stands on (TileData's directions by rotation).
         for (int side = 0; side < (type == 2 ? 2 : type == 0 ? 1 : 0); side++) {
            // The loop bound gives type 2 two sides (rotation, then rotation + 1), type 0 one
            // side, and types 1 and 3 none. Types 1 and 3 are therefore reached only from their
            // own tile. For example, type 2 at rotation 3 tests edges 3 and 0.
            int edge = rotation + side & 3;
            if (x == this.x + TileData.decorationOffsetX[edge] && y == this.y + TileData.decorationOffsetY[edge]) {
               return true;
            }
         }

         return false;
      }

      // Half-open ranges: a 2-wide location at x 10 spans x 10 and 11.
      boolean alongX = x >= this.x && x < this.x + width;
      boolean alongY = y >= this.y && y < this.y + length;
      if (alongX && alongY) {
         return true;
      }

      // Flags are indexed relative to the context's base, which is stored scaled.
      int flags = context.flags[x - 803726449 * context.baseX][y - 661769193 * context.baseY];
      // A side tile counts only if its wall flag facing the location is clear. A tile just west (x
      // - 1) needs no WALL_EAST. Diagonal tiles are in neither range and always fail.
      return alongY && x == this.x - 1 && (flags & PathFinderContext.WALL_EAST) == 0
            || alongY && x == this.x + width && (flags & PathFinderContext.WALL_WEST) == 0
            || alongX && y == this.y - 1 && (flags & PathFinderContext.WALL_NORTH) == 0
            || alongX && y == this.y + length && (flags & PathFinderContext.WALL_SOUTH) == 0;
   }

   @Override
   protected boolean canMove(int x, int y, int size, PathFinderContext context) {
      return this.canPlace(size, x, y, context, 0);
   }

   @Override
   protected boolean canAttack(int x, int y, int size, PathFinderContext context) {
      return this.canPlace(size, x, y, context, 0);
   }
}
