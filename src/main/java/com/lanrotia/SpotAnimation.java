package com.lanrotia;

/**
 * Spot animation definitions by id.
 */
public class SpotAnimation extends BaseDefinition {

    static LruCache cache = new LruCache(64);

    public static void clearCaches(byte guard) {
        cache.clear();
    }
}
