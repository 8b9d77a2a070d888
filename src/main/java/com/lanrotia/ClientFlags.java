/*
 * Reports whether the world list has been loaded, by checking that EntryRecord.entries is set.
 */
package com.lanrotia;

/**
 * Whether the world list has been loaded (script op 6500).
 */
public class ClientFlags {

    /**
     * True once EntryRecord.entries holds the world list.
     */
    static boolean isEnabled(int guard) {
        return EntryRecord.entries != null;
    }
}
