/*
 * Returns byte arrays to BufferPool by exact length and empties the pools, both under the
 * BufferPool class lock so counts and slots change together. Also computes CRC-32 and parses
 * numbers.
 */
package com.lanrotia;

import java.util.zip.CRC32;

/**
 * Byte-array helpers: the CRC of a byte range, giving arrays back to BufferPool, and number
 * parsing.
 */
public class ByteArrayClearer {

    /**
     * CRC-32 of data[0, length).
     */
    public static int checksum(byte[] data, int length, byte guard) {
        CRC32 crc = new CRC32();
        crc.update(data, 0, length);
        // getValue returns the 32-bit CRC in a long; the cast keeps its bits, so values of 2^31
        // and above come out negative.
        return (int) crc.getValue();
    }

    /**
     * Gives buffer back to the pool of its size. A full pool, or a size that no pool takes, lets
     * the array go.
     */
    public static void clear(byte[] buffer, int guard) {
        synchronized (BufferPool.class) {
            // Only lengths of exactly 100, 5000 and 30000 go to the fixed pools, which hold at
            // most 1000, 250 and 50 arrays; a 5000-byte array goes into pool1000.
            if (buffer.length == 100 && BufferPool.smallCount * 230978595 < 1000) {
                // The count is raised first and the array stored at the new count minus one, so
                // the count always equals the number of filled slots.
                BufferPool.smallBuffers[(BufferPool.smallCount += 1397349259) * 230978595 - 1] = buffer;
            } else if (buffer.length == 5000 && BufferPool.count120 * 1070626901 < 250) {
                BufferPool.pool1000[(BufferPool.count120 += 1064879357) * 1070626901 - 1] = buffer;
            } else if (buffer.length == 30000 && BufferPool.countR * -50244881 < 50) {
                BufferPool.pool30000[(BufferPool.countR += 1304828943) * -50244881 - 1] = buffer;
            } else if (BufferTable.blocks != null) {
                // The first block pool that has a matching size and room takes the array, so pools
                // of equal size fill in order.
                for (int idx = 0; idx < BufferPool.blockSizes.length; ++idx) {
                    if (BufferPool.blockSizes[idx] == buffer.length && PoolCounts.blockCounts[idx] < BufferTable.blocks[idx].length) {
                        BufferTable.blocks[idx][PoolCounts.blockCounts[idx]++] = buffer;
                        return;
                    }
                }
            }
        }
    }

    /**
     * Empties every pool, so the pooled arrays can be collected.
     */
    public static void clearAll(byte guard) {
        synchronized (BufferPool.class) {
            while (BufferPool.smallCount * 230978595 > 0) {
                // The count is lowered before null is stored, so each loop clears slots from the
                // top down to 0.
                BufferPool.smallBuffers[(BufferPool.smallCount -= 1397349259) * 230978595] = null;
            }
            while (BufferPool.count120 * 1070626901 > 0) {
                BufferPool.pool1000[(BufferPool.count120 -= 1064879357) * 1070626901] = null;
            }
            while (BufferPool.countR * -50244881 > 0) {
                BufferPool.pool30000[(BufferPool.countR -= 1304828943) * -50244881] = null;
            }
            if (BufferTable.blocks != null) {
                for (int idx = 0; idx < BufferTable.blocks.length; ++idx) {
                    while (PoolCounts.blockCounts[idx] > 0) {
                        BufferTable.blocks[idx][--PoolCounts.blockCounts[idx]] = null;
                    }
                }
            }
        }
    }

    /**
     * Parses text as a number in radix. With signed, a leading '-' or '+' is allowed. Text that is
     * not a number, or out of int range, throws NumberFormatException.
     */
    public static int parseInt(String text, int radix, boolean signed, int guard) {
        // Integer.parseInt accepts a sign by itself, so unsigned parsing must reject one here:
        // "+5" throws when unsigned and gives 5 when signed. An empty string passes this check,
        // and Integer.parseInt then throws.
        if (!signed && !text.isEmpty() && (text.charAt(0) == '-' || text.charAt(0) == '+')) {
            throw new NumberFormatException(text);
        }
        return Integer.parseInt(text, radix);
    }
}
