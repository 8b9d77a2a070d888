/*
 * Builds an open-addressing table once from the hash array. Each slot is a pair of ints in one
 * flat array, hash then id, with -1 as the id of an empty slot, and collisions probe forward with
 * wraparound. lookup follows the same probe path and returns the hash's index in the input array,
 * stopping at the first empty slot.
 */
package com.lanrotia;

/**
 * Reverse index of a table of name hashes: maps a hash back to the slot that holds it. When slots
 * share a hash the lowest wins. Hash 0 is indexed too: it is the hash of the empty name, which
 * callers give the only file of a group; gap slots hold 0 as well, so a gap below such a file
 * would shadow it.
 */
public final class IntLookup {

    final int[] table;

    public IntLookup(int[] hashes) {
        int size = 1;
        // Picks the smallest power of two above one and a half times the count, so the table stays
        // under two-thirds full and every probe reaches an empty slot. Ten hashes need more than
        // 15 slots and get 16; an empty array gets 1.
        while (size <= hashes.length + (hashes.length >> 1)) {
            size <<= 1;
        }
        // table[2s] holds the hash and table[2s + 1] the id.
        table = new int[size + size];
        for (int slot = 0; slot < size + size; slot++) {
            table[slot] = -1;
        }
        for (int id = 0; id < hashes.length; id++) {
            // size - 1 is an all-ones mask, so the hash's low bits pick the home slot, negative
            // hashes included.
            int slot = hashes[id] & size - 1;
            // A slot is tested through its id half, because any int, 0 and -1 included, is a valid
            // hash.
            while (table[slot + slot + 1] != -1) {
                slot = slot + 1 & size - 1;
            }
            table[slot + slot] = hashes[id];
            table[slot + slot + 1] = id;
        }
    }

    /**
     * Returns the slot that holds hash, or -1 when no slot does.
     */
    public int lookup(int hash) {
        // The slot count is half the array length.
        int mask = (table.length >> 1) - 1;
        int slot = hash & mask;
        for (; ; ) {
            int id = table[slot + slot + 1];
            if (id == -1) {
                return -1;
            }
            if (table[slot + slot] == hash) {
                return id;
            }
            slot = slot + 1 & mask;
        }
    }
}
