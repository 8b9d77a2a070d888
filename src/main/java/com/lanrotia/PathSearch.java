package com.lanrotia;

/**
 * Route search for movers larger than two tiles; the search itself is PathFinder.bfsSized.
 */
public class PathSearch {

    static boolean searchRoute(int startX, int startY, int size, Entity2 strategy, PathFinderContext collision, int guard) {
        return PathFinder.bfsSized(startX, startY, size, strategy, collision);
    }
}
