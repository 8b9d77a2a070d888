/*
 * Shared LruCache, built with the argument 64, kept as a static field so it can be emptied from
 * elsewhere.
 */
package com.lanrotia;

/**
 * Model cache that FileCache.init empties when the cache directory is set up.
 */
public class Options {

    static LruCache modelCache = new LruCache(64);
}
