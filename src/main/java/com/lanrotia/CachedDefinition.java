/*
 * Decodes params-only definitions and answers int and string param lookups from their decoded
 * table. decode must run before any lookup; until it sees opcode 249, params stays null.
 */
package com.lanrotia;

/**
 * A params-only definition from config group 34 (script ops 6516). Its record is a list of
 * opcodes ended by 0; opcode 249 is a params record (RegionBase.decodeRecord).
 */
public class CachedDefinition extends BaseDefinition {

    static LruCache cache = new LruCache(64);
    static ArchiveLoader archive;

    NodeHashTable params;

    CachedDefinition() {
    }

    void decode(PacketBuffer2 buffer, int guard) {
        try {
            while (true) {
                // Each opcode byte is read in turn, and only 249 reads any further data. The loop
                // ends at the first 0.
                int opcode = buffer.readUnsignedByte(-838559614);
                if (opcode == 0) {
                    return;
                }
                if (opcode == 249) {
                    params = RegionBase.decodeRecord(buffer, params, guard);
                }
            }
        } catch (RuntimeException e) {
            // Any RuntimeException thrown while reading is rethrown with this class's location tag
            // appended.
            throw ClientException.wrapAppend(e, "cd.a(" + ')');
        }
    }

    void postDecode(byte guard) {
    }

    /**
     * The int param under id, or def.
     */
    int paramInt(int id, int def, byte guard) {
        // A definition without a params record gives def for every id.
        if (params == null) {
            return def;
        }
        Node node = params.find(id);
        // def is also returned when id is missing or when its node is not a SwitchCase, for
        // example a string param; an int lookup never casts a string entry.
        return node instanceof SwitchCase ? ((SwitchCase) node).value : def;
    }

    /**
     * The string param under id, or def.
     */
    String paramString(int id, String def, int guard) {
        return StringFormatter.format(params, id, def, (byte) 0);
    }
}
