/*
 * Resets the shared path-finding grids, then runs a single-tile search from the source.
 */
package com.lanrotia;

/**
 * Title-screen button size and the single-tile route test.
 */
public class ComponentRenderer {

   // Width of the title-screen "remember" buttons; stored encoded, buttonWidth * -1644967891 gives it.
   public static int buttonWidth;

   /**
    * True when a walker of size 1 at (srcX, srcY) can reach the target.
    */
   public static boolean isReachable(int srcX, int srcY, Entity2 target, PathFinderContext context, byte guard) {
      // The grids are shared, so every search clears all 128 columns first; marks left by an
      // earlier search would otherwise carry over into this one.
      for (int x = 0; x < 128; ++x) {
         java.util.Arrays.fill(PathFinder.visited[x], 0);
         // 99999999 marks a tile as not reached yet.
         java.util.Arrays.fill(PathFinder.distance[x], 99999999);
      }

      return PathFinder.bfsSingle(srcX, srcY, target, context);
   }
}
