/*
 * Static holders, plus wrap, which keeps a byte array either shared or as its own copy.
 */
package com.lanrotia;

/**
 * Archive entries: an unpacked file is stored as its byte array, copied when asked, and read back
 * by ArchiveCodec.toByteArray.
 */
public class Decompressor {

    // Output writer with data still to flush (TrigTable.clearPendingWrite).
    public static SocketWriter pendingWrite;

    // Result of the last request; dropped when the game state is reset.
    public static Object lastResult;

    public static Object wrap(byte[] data, boolean copy, byte guard) {
        // Null in gives null out, with no copy made.
        if (data == null) {
            return null;
        }
        // With copy true the data is cloned, so later writes to the caller's array do not reach
        // the stored entry; with false the array is shared.
        return copy ? data.clone() : data;
    }
}
