/*
 * Decodes enum records on first lookup and caches each one by id, including the empty ones made
 * for absent files. Lookups scan the key list and fall back to the defaults. So a missing key
 * gives the default, and so does a value type the enum does not hold.
 */
package com.lanrotia;

/**
 * An enum: a map from int keys to int or string values with a default for missing keys (config
 * group 39). Loaded and cached by lookup.
 *
 * The record is a list of opcodes ended by 0:
 * <pre>
 *   1        string default value
 *   2        s32 default value
 *   3        u16 count, then count (s32 key, string value) pairs
 *   4        u16 count, then count (s32 key, s32 value) pairs
 * </pre>
 */
public class EnumDefinition extends BaseDefinition {

    /**
     * Keeps up to 64 decoded enums; clearCache drops them all, so they are decoded again.
     */
    static LruCache cache = new LruCache(64);
    /**
     * Must be bound before the first lookup.
     */
    static ArchiveLoader archive;

    String defaultString = "null";
    int defaultInt;
    int[] keys;
    int[] intValues;
    String[] stringValues;

    EnumDefinition() {
    }

    public static void clearCache(byte guard) {
        cache.clear();
    }

    /**
     * The enum with this id, decoded and cached on first use. An id without a file still gives a
     * cached, empty enum.
     */
    static EnumDefinition lookup(int id) {
        EnumDefinition definition = (EnumDefinition) cache.get(id);
        if (definition != null) {
            return definition;
        }
        // Reads group 39, file id; when there is no data the defaults stay in place.
        byte[] data = archive.getFileDataNoKeys(39, id, 0);
        definition = new EnumDefinition();
        if (data != null) {
            definition.decode(new PacketBuffer2(data));
        }
        // The empty enum is cached too, so a missing file is not read again until clearCache.
        cache.put(definition, id);
        return definition;
    }

    void decode(PacketBuffer2 buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(-838559614);
            // Opcode 0 ends the record.
            if (opcode == 0) {
                return;
            }
            if (opcode == 1) {
                defaultString = buffer.readStringUtf8(1562126130);
            } else if (opcode == 2) {
                defaultInt = buffer.readInt(-1);
            } else if (opcode == 3 || opcode == 4) {
                // A count of 0 gives empty arrays, so every lookup gets the default.
                int count = buffer.readUnsignedShort((byte) 14);
                keys = new int[count];
                if (opcode == 3) {
                    // Only one value array is made: opcode 3 fills strings and opcode 4 fills
                    // ints.
                    stringValues = new String[count];
                } else {
                    intValues = new int[count];
                }
                for (int i = 0; i < count; i++) {
                    keys[i] = buffer.readInt(-1);
                    if (opcode == 3) {
                        stringValues[i] = buffer.readStringUtf8(1562126130);
                    } else {
                        intValues[i] = buffer.readInt(-1);
                    }
                }
            }
        }
    }

    private int indexOf(int key) {
        if (keys != null) {
            // A linear scan; with duplicate keys, the first one wins.
            for (int i = 0; i < keys.length; i++) {
                if (keys[i] == key) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * The int value under key, or the default.
     */
    int getInt(int key) {
        int index = indexOf(key);
        // E.g. keys {10, 20} with ints {1, 2}: getInt(20) is 2 and getInt(30) is defaultInt. On a
        // string enum intValues is null, so the default is given again.
        return index < 0 || intValues == null ? defaultInt : intValues[index];
    }

    /**
     * The string value under key, or the default.
     */
    String getString(int key) {
        int index = indexOf(key);
        // defaultString starts as the text "null" unless opcode 1 set it.
        return index < 0 || stringValues == null ? defaultString : stringValues[index];
    }
}
