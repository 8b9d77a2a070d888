/*
 * Reads and writes whole groups of one archive on disk. read looks up the group's 8-byte entry in
 * the index file and copies that span out of the data file; write appends to the data file, then
 * rewrites the entry. Both lock on the data file, so archives sharing it never interleave their
 * seeks. getEntry is a separate cache-or-decode lookup for kit definitions.
 */
package com.lanrotia;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The disk store of one archive. Group data goes into a data file shared by all archives; the
 * archive's own index file holds 8 bytes per group: the offset of the data (s32) and its length
 * (s32, 0 when the group is not stored). Writing a group appends its bytes to the data file and
 * points the index entry at them.
 */
public class StreamLoader {

    final int archive;
    final RandomAccessFile dataFile;
    final RandomAccessFile indexFile;
    // Groups longer than this are neither read nor written.
    final int maxSize;

    StreamLoader(int archive, RandomAccessFile dataFile, RandomAccessFile indexFile, int maxSize) {
        this.archive = archive;
        this.dataFile = dataFile;
        this.indexFile = indexFile;
        this.maxSize = maxSize;
    }

    /**
     * The stored bytes of a group, or null when the group is not stored or cannot be read.
     */
    byte[] read(int group) {
        synchronized (dataFile) {
            try {
                // Group 5's entry spans bytes 40 to 47, so the index file must be at least 48
                // bytes long.
                if (indexFile.length() < (group + 1) * 8L) {
                    return null;
                }
                indexFile.seek(group * 8L);
                int offset = indexFile.readInt();
                int length = indexFile.readInt();
                // The sum is taken as a long, so a large offset plus length cannot wrap to a small
                // int and pass the check.
                if (length <= 0 || length > maxSize || offset < 0 || offset + (long) length > dataFile.length()) {
                    return null;
                }
                byte[] data = new byte[length];
                dataFile.seek(offset);
                dataFile.readFully(data);
                return data;
            } catch (IOException e) {
                return null;
            }
        }
    }

    /**
     * Stores the first length bytes of data as the group; false when it could not be written.
     */
    boolean write(int group, byte[] data, int length) {
        if (length <= 0 || length > maxSize) {
            return false;
        }
        synchronized (dataFile) {
            try {
                // Old bytes are never reused: every write grows the data file, and a rewritten
                // group leaves its previous copy unreferenced.
                long offset = dataFile.length();
                // The index stores the offset as s32, so the data may not end past what an int
                // holds.
                if (offset + length > Integer.MAX_VALUE) {
                    return false;
                }
                dataFile.seek(offset);
                dataFile.write(data, 0, length);
                // The entry is written only after the data, so if writing the data fails, the
                // entry still points at the previous copy.
                indexFile.seek(group * 8L);
                indexFile.writeInt((int) offset);
                indexFile.writeInt(length);
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }

    /**
     * The kit definition with this id, decoded and cached on first use; a missing file gives a
     * kit with the defaults, which is cached too.
     */
    static KitDefinition getEntry(int id, int guard) {
        try {
            // Same cache-first pattern as SpotAnimation.lookup, over archive group 3.
            KitDefinition kit = (KitDefinition) KitDefinition.cache.get(id);
            if (kit != null) {
                return kit;
            }
            byte[] data = KitDefinition.archive.getFileDataNoKeys(3, id, 0);
            kit = new KitDefinition();
            if (data != null) {
                kit.decode(new PacketBuffer2(data));
            }
            KitDefinition.cache.put(kit, id);
            return kit;
        } catch (RuntimeException e) {
            // Any runtime failure is rethrown wrapped, with this method's tag appended.
            throw ClientException.wrapAppend(e, "sl.a(" + ')');
        }
    }
}
