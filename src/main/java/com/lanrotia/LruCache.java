/*
 * A bounded map from long keys to definitions. entries finds them by key, order keeps them by
 * recency (pushed to the back on use), and remaining counts the free slots. A put evicts the head
 * of order only when no slot is free.
 */
package com.lanrotia;

import java.util.HashMap;

/**
 * Keeps at most capacity entries by key. Each get or put makes the entry the most recent one; a put
 * into a full cache drops the least recently used entry first.
 */
public final class LruCache {

    final int capacity;

    int remaining;

    final HashMap<Long, BaseDefinition> entries;

    final IntrusiveList order = new IntrusiveList();

    public LruCache(int capacity) {
        this.capacity = capacity;
        this.remaining = capacity;
        this.entries = new HashMap<>();
    }

    /**
     * Returns the entry under key, or null, and marks it as the most recently used.
     */
    public BaseDefinition get(long key) {
        BaseDefinition entry = entries.get(key);
        if (entry != null) {
            order.pushBack(entry);
        }
        return entry;
    }

    /**
     * Stores value under key. An entry already under key is replaced.
     */
    public void put(BaseDefinition value, long key) {
        // Taking out a replaced entry first gives its slot back, so replacing a key never evicts
        // another entry.
        BaseDefinition old = entries.remove(key);
        if (old != null) {
            old.unlinkSecondary();
            remaining++;
        }
        // Example, capacity 2: put A, put B, get A, then put C removes B, the head of order.
        if (remaining == 0) {
            BaseDefinition eldest = order.removeHead();
            entries.remove(eldest.key);
        } else {
            remaining--;
        }
        value.key = key;
        entries.put(key, value);
        order.pushBack(value);
    }

    /**
     * Drops the entry under key, if there is one.
     */
    public void remove(long key) {
        BaseDefinition entry = entries.remove(key);
        if (entry != null) {
            entry.unlinkSecondary();
            remaining++;
        }
    }

    /**
     * Drops every entry.
     */
    public void clear() {
        order.clearAll();
        entries.clear();
        remaining = capacity;
    }
}
