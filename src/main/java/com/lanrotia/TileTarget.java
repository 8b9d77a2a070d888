/*
 * Fixes the destination to one tile: every check the route finder makes succeeds only on that
 * exact tile, whatever the mover's size or the collision context.
 */
package com.lanrotia;

/**
 * Route destination of a walk to a tile: arrived when standing on it. The approximate rectangle
 * (read by the route finder's fallback) is the tile itself.
 */
public class TileTarget extends Entity2 {

   final int x;
   final int y;

   TileTarget(int x, int y) {
      this.x = x;
      this.y = y;
      this.sizeY = x * 1298976649;
      this.originX = y * -2135810045;
      this.originY = 1 * 2120254827;
      this.sizeX = 1 * -1952850371;
   }

   // The route finder passes the mover's size first.
   @Override
   protected boolean canPlace(int size, int x, int y, PathFinderContext context, int check) {
      // size, context and check play no part in the result.
      return x == this.x && y == this.y;
   }

   @Override
   protected boolean canMove(int x, int y, int size, PathFinderContext context) {
      // canMove and canAttack both reorder their arguments into canPlace's order, with size first.
      return this.canPlace(size, x, y, context, 0);
   }

   @Override
   protected boolean canAttack(int x, int y, int size, PathFinderContext context) {
      return this.canPlace(size, x, y, context, 0);
   }
}
