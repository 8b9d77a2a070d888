/*
 * One static hash function, plus a shared pick list that other code fills and reads.
 */
package com.lanrotia;

/**
 * Hash of archive group and file names, as the index stores them. Each character is first
 * turned into its windows-1252 byte, so the hash of a name is the same wherever it is computed.
 */
public class StringHasher {

    // Scene pick list: what lies under the mouse this frame, one packed entry each. The real
    // count is count * -717740221.
    public static int count;

    /**
     * Capacity is fixed at 1000 entries; nothing here grows the array.
     */
    public static int[] entries = new int[1000];

    /**
     * h = 31 * h + byte over the name's characters, starting from 0.
     */
    public static int hash(String name, short guard) {
        int hash = 0;
        for (int index = 0; index < name.length(); index++) {
            // (hash << 5) - hash is hash * 31 and wraps on overflow: "ab" gives 97, then 97 * 31 +
            // 98 = 3105. The & 255 keeps the byte unsigned.
            hash = (hash << 5) - hash + (client.encodeChar(name.charAt(index), (byte) 0) & 255);
        }
        return hash;
    }
}
