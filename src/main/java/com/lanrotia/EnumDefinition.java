package com.lanrotia;

/**
 * Enum definitions by id.
 */
public class EnumDefinition extends BaseDefinition {

    static LruCache cache = new LruCache(64);

    public static void clearCache(byte guard) {
        cache.clear();
    }
}
