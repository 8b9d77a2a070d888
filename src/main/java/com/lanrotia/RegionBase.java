/*
 * Holds the tile data of one map square, filled by readTile from a byte stream and read back by
 * getTileId. The origin and count fields are kept multiplied and decoded where they are used. The
 * arrays are written but never allocated here, so they must exist before readTile runs. Static
 * helpers sit beside it: one copies a substring into a byte array, one reads a keyed params record
 * into a NodeHashTable, and one reads NPCs entering view from a bit stream into the client's NPC
 * tables.
 */
package com.lanrotia;

/**
 * Tile data of one 64 by 64 map square, shared by a full square (SceneRegion) and a square that is
 * put together from 8 by 8 chunks (SubRegion). Ids are stored plus one, so 0 means none.
 */
public abstract class RegionBase {

    // stored scaled; the real plane offset is 944730053 * originPlane
    int originPlane;
    // stored scaled; the real square x is -1081795101 * originX (tiles: times 64)
    int originX;
    // stored scaled; the real square y is -485778823 * originY (tiles: times 64)
    int originY;
    // stored scaled; the real count is 77637933 * planeCount
    int planeCount;
    // stored scaled; the real chunk x is 2030795397 * chunkX
    int chunkX;
    // stored scaled; the real chunk y is 1667783465 * chunkY
    int chunkY;
    // Underlay id plus one by x and y; level 0 only.
    short[][][] underlays;
    // Overlay id plus one by level, x and y.
    short[][][] overlays;
    // Overlay shape by level, x and y; 0 covers the whole tile.
    byte[][][] shapes;
    // Overlay rotation (0 to 3) by level, x and y.
    byte[][][] rotations;
    // The locs on each tile by level, x and y; null where there are none.
    ModelSize[][][][] objects;

    RegionBase() {
    }

    /**
     * Reads one tile. A first byte holds the underlay id plus one in its low 7 bits; with its high
     * bit clear that is the whole tile, so a plain square is one byte a tile. With it set, per
     * level follow the overlay (u16, id plus one), its shape and rotation (u8 each, only when
     * there is an overlay) and the locs (u8 count, then u16 id, u8 type and u8 orientation each).
     */
    void readTile(int x, int y, PacketBuffer2 buffer, int guard) {
        // Each method here rethrows a RuntimeException, such as a bad index or a short buffer,
        // wrapped by ClientException.wrapAppend with a method tag.
        try {
            int first = buffer.readUnsignedByte(-838559614);
            // For example, first = 0x85 stores 5 (underlay id 4), and the set high bit means level
            // data follows.
            underlays[0][x][y] = (short) (first & 0x7f);
            if ((first & 0x80) == 0) {
                return;
            }
            // One block is read per decoded level, so the stream must hold exactly planeCount
            // blocks or every later read is misaligned.
            for (int level = 0; level < 77637933 * planeCount; level++) {
                int overlay = buffer.readUnsignedShort((byte) 14);
                overlays[level][x][y] = (short) overlay;
                // Without an overlay, the shape and rotation entries keep whatever they held
                // before.
                if (overlay != 0) {
                    shapes[level][x][y] = (byte) buffer.readUnsignedByte(-838559614);
                    rotations[level][x][y] = (byte) buffer.readUnsignedByte(-838559614);
                }
                int count = buffer.readUnsignedByte(-838559614);
                // A count of 0 leaves objects for that tile as it was, which is null unless set
                // earlier.
                if (count > 0) {
                    ModelSize[] entries = new ModelSize[count];
                    for (int i = 0; i < count; i++) {
                        ModelSize entry = new ModelSize();
                        // The loc fields are stored multiplied, like the origin fields.
                        entry.id = buffer.readUnsignedShort((byte) 14) * 1179297589;
                        entry.type = buffer.readUnsignedByte(-838559614) * 1138697605;
                        entry.orientation = buffer.readUnsignedByte(-838559614) * -816024319;
                        entries[i] = entry;
                    }
                    objects[level][x][y] = entries;
                }
            }
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "rb.a(" + ')');
        }
    }

    /**
     * The underlay id of a tile, -1 when the tile has none.
     */
    int getTileId(int x, int y, short guard) {
        try {
            // A stored 0 returns -1 and a stored 5 returns 4.
            return underlays[0][x][y] - 1;
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "rb.b(" + ')');
        }
    }

    /**
     * Writes chars start to end of text into dest at offset, one byte each in the buffer charset
     * ('?' where it has none), and returns the number of bytes written.
     */
    static int encodeString(String text, int start, int end, byte[] dest, int offset, int guard) {
        try {
            // dest needs room for all the bytes from offset; otherwise arraycopy throws and the
            // exception is wrapped. The result counts bytes, not chars.
            byte[] bytes = text.substring(start, end).getBytes(SortEntry.CHARSET);
            System.arraycopy(bytes, 0, dest, offset, bytes.length);
            return bytes.length;
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "rb.c(" + ')');
        }
    }

    /**
     * Reads a params record into table (a new one when table is null): u8 count, then per param a
     * u8 kind (1 = string), a u24 key and the value (string or s32).
     */
    static NodeHashTable decodeRecord(PacketBuffer2 buffer, NodeHashTable table, int guard) {
        try {
            int count = buffer.readUnsignedByte(-838559614);
            // A passed-in table is added to, so one table can gather several records.
            if (table == null) {
                table = new NodeHashTable(16);
            }
            for (int i = 0; i < count; i++) {
                // Any kind other than 1 is read as an int.
                boolean isString = buffer.readUnsignedByte(-838559614) == 1;
                int key = buffer.readMedium(-1);
                Node node;
                if (isString) {
                    node = new ObjectWrapper(buffer.readStringUtf8(1562126130));
                } else {
                    SwitchCase value = new SwitchCase();
                    value.value = buffer.readInt(-1);
                    node = value;
                }
                table.put(node, key);
            }
            return table;
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "rb.d(" + ')');
        }
    }

    /**
     * Reads the NPCs that enter the view in an NPC update, still in bit mode: while a set bit
     * leads, the NPC index (15 bits), its definition id (14 bits), its offset from the local
     * player in tiles (5 bits each, signed; 8 with largeView), its facing (3 bits, eighths of a
     * turn) and 1 bit set when a mask block follows. Bit mode ends after them.
     */
    static void readNewActors(boolean largeView, BitBuffer buffer, byte guard) {
        // Offsets range from -16 to 15 with 5 bits and from -128 to 127 with 8 bits.
        int bits = largeView ? 8 : 5;
        while (buffer.readBits(1, 0) == 1) {
            int index = buffer.readBits(15, 0);
            // An NPC already in the slot is reused, so it keeps its current facing.
            boolean added = client.npcs[index] == null;
            if (added) {
                client.npcs[index] = new NpcEntity();
            }

            NpcEntity npc = client.npcs[index];
            // The encoded counter is advanced, and its decoded value minus one is used as the slot
            // in npcIndices for this index.
            client.npcIndices[(client.trackedCount += 80364515) * -1341580853 - 1] = index;
            npc.lastUpdateCycle = -1036760999 * client.gameCycle;
            npc.index = index * 671775235;
            npc.setDefinition(ModelSource.getDefinition(buffer.readBits(14, 0)));
            int dx = buffer.readBits(bits, 0);
            int dy = buffer.readBits(bits, 0);
            // Sign extension: with 5 bits, a raw 20 is at least 16 and becomes 20 - 32 = -12.
            if (dx >= 1 << bits - 1) {
                dx -= 1 << bits;
            }

            if (dy >= 1 << bits - 1) {
                dy -= 1 << bits;
            }

            // Three bits times 256 give 0 to 1792 in 2048ths of a turn; for example, 3 gives 768.
            int facing = buffer.readBits(3, 0) << 8;
            if (added) {
                npc.orientation = facing * 949890175;
                npc.targetIndex = facing * -34846825;
            }

            // The offset is taken from the local player's first path tile, so localPlayer must
            // already be set.
            npc.teleport(ModelLoader.localPlayer.pathX[0] + dx, ModelLoader.localPlayer.pathY[0] + dy, 0);
            if (buffer.readBits(1, 0) == 1) {
                // The index is queued in maskIndices so its mask block can be read after this
                // loop.
                client.maskIndices[(client.maskCount -= 747551413) * -1441129373 - 1] = index;
            }
        }

        // Bit access has to end here before the byte-aligned reads of the mask blocks can follow.
        buffer.finishBitAccess(0);
    }
}
