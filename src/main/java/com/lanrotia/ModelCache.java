/*
 * Offers one static slot, activeModel, and a release method that takes a guard argument and
 * returns nothing.
 */
package com.lanrotia;

/**
 * A resource that MenuRenderer.releaseCachedModels frees before the minimap is drawn. Two are
 * known: ModelCache.activeModel and KvIdComparator.pendingMenu. No file sets either or shows
 * what they hold.
 */
public class ModelCache {

    static ModelCache activeModel;

    void release(int guard) {
        throw new UnsupportedOperationException("waits for the producer of this resource: no file shows what it holds");
    }
}
