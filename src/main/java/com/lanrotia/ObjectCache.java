/*
 * Weighted LRU cache keyed by int on top of an access-ordered LinkedHashMap. get refreshes an
 * entry's recency. put replaces any old entry, adds its weight, then evicts from the oldest end
 * until the total fits capacity or the new entry itself is reached.
 */
package com.lanrotia;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A least recently used cache whose entries carry a weight. Adding an entry drops the least
 * recently used ones until the total weight fits the capacity again.
 */
public class ObjectCache {

	final long capacity;

	/**
	 * Running sum of the weights of all held entries, kept in step by put and clear.
	 */
	long weight;

	final LinkedHashMap<Integer, Entry> entries;

	static final class Entry {

		final Object value;

		final int weight;

		Entry(Object value, int weight) {
			this.value = value;
			this.weight = weight;
		}
	}

	public ObjectCache(int capacity, int initialSize) {
		this.capacity = capacity;
		// The true flag selects access order, so iteration starts at the least recently used
		// entry.
		this.entries = new LinkedHashMap<>(initialSize, 0.75F, true);
	}

	/**
	 * The cached value, or null. A hit makes the entry the most recently used.
	 */
	public Object get(int key) {
		Entry entry = this.entries.get(key);
		return entry == null ? null : entry.value;
	}

	public void put(Object value, int key, int weight) {
		// The old entry is removed rather than overwritten so that its weight is subtracted and
		// the new value is reinserted as the newest.
		Entry old = this.entries.remove(key);
		if (old != null) {
			this.weight -= old.weight;
		}
		this.entries.put(key, new Entry(value, weight));
		this.weight += weight;
		Iterator<Map.Entry<Integer, Entry>> iterator = this.entries.entrySet().iterator();
		// Example: capacity 3 holding keys A, B, C with weight 1 each; putting D with weight 2
		// makes 5. A is evicted (4), then B (3), and the loop stops at 3.
		while (this.weight > this.capacity && iterator.hasNext()) {
			Map.Entry<Integer, Entry> eldest = iterator.next();
			// The new entry is never evicted, so one entry heavier than the capacity stays, and
			// the total can remain above capacity.
			if (eldest.getKey() == key) {
				break;
			}
			this.weight -= eldest.getValue().weight;
			iterator.remove();
		}
	}

	/**
	 * Stores with weight 1, so the capacity counts entries.
	 */
	public void store(Object value, int key) {
		this.put(value, key, 1);
	}

	public void clear() {
		this.entries.clear();
		this.weight = 0L;
	}
}
