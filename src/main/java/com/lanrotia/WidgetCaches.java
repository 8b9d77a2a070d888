/*
 * Keeps one shared 64-entry LruCache for component drawing, which a single clear call empties for
 * every user at once.
 */
package com.lanrotia;

/**
 * Caches of what interface components draw (sprites, models, fonts), cleared together.
 */
public class WidgetCaches {

    static LruCache cache = new LruCache(64);

    public static void clear(short guard) {
        cache.clear();
    }
}
