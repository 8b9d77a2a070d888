/*
 * Decodes a definition holding one value, version, from an opcode stream and keeps decoded
 * definitions in a shared LruCache of 64 entries. get looks in the cache first; on a miss it reads
 * the file from group 38 of the static fileStore, decodes it through readFields and decodeOpcode,
 * then caches the result. fileStore starts null, so setFileStore or setFileStoreAlt has to run
 * before the first get that misses the cache.
 */
package com.lanrotia;

public class CacheReader extends BaseDefinition {

    static final String indexFileName = "main_file_cache.idx";

    static final int bufferCapacity = 503;

    public int version = 0;

    public static final int blockSize = 8;

    public static LruCache cache = new LruCache(64);

    public static ArchiveLoader fileStore;

    /**
     * Only opcode 2 is handled: it reads an unsigned short and stores it multiplied by a fixed
     * constant. Any other opcode reads no bytes, so the byte after it is taken as the next opcode.
     */
    void decodeOpcode(PacketBuffer2 buffer, int opcode, int check) {
        try {
            if (opcode == 2) {
                version = buffer.readUnsignedShort((byte) 14) * -351855815;
            }

        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "jb.t(" + ')');
        }
    }

    public void readFields(PacketBuffer2 buffer, int check) {
        try {
            while (true) {
                int opcode = buffer.readUnsignedByte(-2140745176);
                if (0 == opcode) {
                    // The zero terminator throws unless check is below -1100536123; get passes
                    // -1100536124, so its loop ends normally.
                    if (check >= -1100536123) {
                        throw new IllegalStateException();
                    }
                    break;
                }

                decodeOpcode(buffer, opcode, 714195674);
            }
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "jb.k(" + ')');
        }
    }

    /**
     * Each readVersion method repeats decodeOpcode's opcode 2 handling without the exception
     * wrapping.
     */
    void readVersionB(PacketBuffer2 buffer, int opcode) {
        if (opcode == 2) {
            this.version = buffer.readUnsignedShort((byte) 14) * -351855815;
        }

    }

    public static void setFileStore(ArchiveLoader fileStore) {
        CacheReader.fileStore = fileStore;
    }

    public static void setFileStoreAlt(ArchiveLoader fileStore) {
        CacheReader.fileStore = fileStore;
    }

    /**
     * Same opcode loop as readFields, but without the check on the terminator.
     */
    public void readAllFields(PacketBuffer2 buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(-2057292574);
            if (0 == opcode) {
                return;
            }

            this.decodeOpcode(buffer, opcode, 1506956570);
        }
    }

    void readVersionC(PacketBuffer2 buffer, int opcode) {
        if (opcode == 2) {
            this.version = buffer.readUnsignedShort((byte) 14) * -351855815;
        }

    }

    void readVersionD(PacketBuffer2 buffer, int opcode) {
        if (opcode == 2) {
            this.version = buffer.readUnsignedShort((byte) 14) * -351855815;
        }

    }

    void readVersionE(PacketBuffer2 buffer, int opcode) {
        if (opcode == 2) {
            this.version = buffer.readUnsignedShort((byte) 14) * -351855815;
        }

    }

    void readVersionF(PacketBuffer2 buffer, int opcode) {
        if (opcode == 2) {
            this.version = buffer.readUnsignedShort((byte) 14) * -351855815;
        }

    }

    /**
     * The definition with this id, from config group 38 of fileStore, decoded and cached on first
     * use. An id without a file still gives a cached definition holding the defaults.
     */
    public static CacheReader get(int id) {
        CacheReader definition = (CacheReader) cache.get(id);
        if (definition != null) {
            return definition;
        }
        byte[] data = fileStore.getFileDataNoKeys(38, id, 0);
        definition = new CacheReader();
        if (data != null) {
            definition.readFields(new PacketBuffer2(data), -1100536124);
        }
        // The definition is cached even when data is null, so a later get for the same id returns
        // this default instance without touching fileStore.
        cache.put(definition, id);
        return definition;
    }
}
