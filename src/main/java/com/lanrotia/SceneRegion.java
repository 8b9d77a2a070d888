/*
 * Holds one map region read from a pair of buffers, and also hosts two static routines: a script
 * opcode handler and a per-player movement reader. readRegionData, decodeRegion and loadRegionFile
 * share one order of steps. They read the header buffer (revision byte, origin, plane count capped
 * at 4, chunk coordinates), allocate per-plane 64 by 64 tile arrays, and check the bulk buffer's
 * revision byte and chunk pair against the header before reading every tile through readTile.
 * Region identity rests on chunkX and chunkY, which equals, hashCode and packedKey all combine.
 * executeOp pops arguments from, and pushes results onto, the shared ScriptRuntime stacks, whose
 * tops are ScriptFrame.intStackPointer and StackCounters.stringStackSize; it walks
 * EntryRecord.entries with the shared EntryRecord.cursor. readPlayerUpdate consumes bits from a
 * BitBuffer and moves, queues, places or removes the entry of client.players at the given index.
 */
package com.lanrotia;

/**
 * The origin, plane count, chunk coordinates and tile arrays are not declared in this class but
 * reached through RegionBase; the methods below fill them and compare on them.
 */
public class SceneRegion extends RegionBase {

    static final int OPCODE_BASE = 102;
    static final int TILE_LIMIT = 7680;

    // Runs the entry-list script opcodes; returns 2 when the opcode is not handled here.
    static int executeOp(int opcode, Component2 component, boolean flag, byte guard) {
        // Each handled opcode returns 1, and any other opcode returns 2 without touching the
        // stacks. A push lowers the stored stack field by a constant and writes at its product
        // minus one. A pop raises the field by the same constant and reads at the product. Keep
        // that pairing when adding opcodes.
        try {
            // Pushes 1 when ClientFlags.isEnabled is true for its argument, else 0; the slot index
            // is reserved before the flag is read.
            if (6500 == opcode) {
                if (guard == 0) throw new IllegalStateException();
                int[] intStack = ScriptRuntime.intStack;
                int index = (ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1;
                int value;
                if (ClientFlags.isEnabled(-1538089686)) {
                    if (guard == 0) throw new IllegalStateException();
                    value = 1;
                } else {
                    value = 0;
                }
                intStack[index] = value;
                return 1;
            } else if (6501 == opcode) {
                if (guard == 0) throw new IllegalStateException();
                EntryRecord info;
                // Resetting the shared cursor here makes 6501 return the first entry, and later
                // 6502 calls continue from that point.
                EntryRecord.cursor = 0;
                // When count is 0 nothing is read and info stays null. Otherwise the cursor is
                // incremented and the entry just before its new position is taken, so this first
                // call reads entries[0].
                if (-14543449 * EntryRecord.cursor < -424784559 * EntryRecord.count) {
                    if (guard == 0) throw new IllegalStateException();
                    info = EntryRecord.entries[(EntryRecord.cursor += 606945815) * -14543449 - 1];
                } else {
                    info = null;
                }
                // Six results are pushed in a fixed order, four ints and two strings: id, slot,
                // name, value, flag, text. The null branch pushes the same shape (-1 for id, zeros
                // and empty strings), so a script pops the same number of values either way.
                if (null != info) {
                    if (guard == 0) throw new IllegalStateException();
                    ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = -1897600479 * info.id;
                    ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = -1012104283 * info.slot;
                    ScriptRuntime.stringStack[(StackCounters.stringStackSize -= 29380167) * -1749351287 - 1] = info.name;
                    ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = -1410695007 * info.value;
                    ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = 1050559099 * info.flag;
                    ScriptRuntime.stringStack[(StackCounters.stringStackSize -= 29380167) * -1749351287 - 1] = info.text;
                } else {
                    ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = -1;
                    ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = 0;
                    ScriptRuntime.stringStack[(StackCounters.stringStackSize -= 29380167) * -1749351287 - 1] = "";
                    ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = 0;
                    ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = 0;
                    ScriptRuntime.stringStack[(StackCounters.stringStackSize -= 29380167) * -1749351287 - 1] = "";
                }
                return 1;
            } else if (6502 == opcode) {
                EntryRecord entry;
                // Unlike 6501 the cursor is not reset, so this continues from wherever the last
                // 6501 or 6502 left it. Once the cursor reaches count, every further call pushes
                // the placeholder values until 6501 resets it.
                if (EntryRecord.cursor * -14543449 < EntryRecord.count * -424784559) {
                    if (guard == 0) throw new IllegalStateException();
                    entry = EntryRecord.entries[(EntryRecord.cursor += 606945815) * -14543449 - 1];
                } else {
                    entry = null;
                }
                if (null != entry) {
                    if (guard == 0) throw new IllegalStateException();
                    ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = -1897600479 * entry.id;
                    ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = -1012104283 * entry.slot;
                    ScriptRuntime.stringStack[(StackCounters.stringStackSize -= 29380167) * -1749351287 - 1] = entry.name;
                    ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = -1410695007 * entry.value;
                    ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = 1050559099 * entry.flag;
                    ScriptRuntime.stringStack[(StackCounters.stringStackSize -= 29380167) * -1749351287 - 1] = entry.text;
                } else {
                    ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = -1;
                    ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = 0;
                    ScriptRuntime.stringStack[(StackCounters.stringStackSize -= 29380167) * -1749351287 - 1] = "";
                    ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = 0;
                    ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = 0;
                    ScriptRuntime.stringStack[(StackCounters.stringStackSize -= 29380167) * -1749351287 - 1] = "";
                }
                return 1;
            } else if (opcode == 6506) {
                if (guard == 0) throw new IllegalStateException();
                // Pops the id to search for. The scan keeps the first entry whose id matches, so
                // with duplicate ids the later ones are not reachable here; the shared cursor is
                // left untouched.
                int targetId = ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -949773475) * 585666805];
                EntryRecord ent = null;
                for (int i = 0; i < -424784559 * EntryRecord.count; ++i) {
                    if (guard == 0) throw new IllegalStateException();
                    if (EntryRecord.entries[i].id * -1897600479 == targetId) {
                        if (guard == 0) throw new IllegalStateException();
                        ent = EntryRecord.entries[i];
                        break;
                    }
                }
                if (ent != null) {
                    if (guard == 0) throw new IllegalStateException();
                    ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = ent.id * -1897600479;
                    ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = -1012104283 * ent.slot;
                    ScriptRuntime.stringStack[(StackCounters.stringStackSize -= 29380167) * -1749351287 - 1] = ent.name;
                    ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = ent.value * -1410695007;
                    ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = 1050559099 * ent.flag;
                    ScriptRuntime.stringStack[(StackCounters.stringStackSize -= 29380167) * -1749351287 - 1] = ent.text;
                } else {
                    ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = -1;
                    ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = 0;
                    ScriptRuntime.stringStack[(StackCounters.stringStackSize -= 29380167) * -1749351287 - 1] = "";
                    ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = 0;
                    ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = 0;
                    ScriptRuntime.stringStack[(StackCounters.stringStackSize -= 29380167) * -1749351287 - 1] = "";
                }
                return 1;
            } else if (6507 == opcode) {
                // Lowers the int pointer in one step and reads four values at offsets 0 to 3 from
                // its new position: first, its flag, second, its flag.
                ScriptFrame.intStackPointer -= 495873396;
                int first = ScriptRuntime.intStack[ScriptFrame.intStackPointer * 585666805];
                boolean firstValue;
                // A flag slot counts as true only when it holds exactly 1; 0, 2 or -1 all give
                // false.
                if (ScriptRuntime.intStack[ScriptFrame.intStackPointer * 585666805 + 1] == 1) {
                    if (guard == 0) throw new IllegalStateException();
                    firstValue = true;
                } else {
                    firstValue = false;
                }
                boolean firstFlag = firstValue;
                int second = ScriptRuntime.intStack[585666805 * ScriptFrame.intStackPointer + 2];
                boolean secondValue;
                if (1 == ScriptRuntime.intStack[3 + ScriptFrame.intStackPointer * 585666805]) {
                    if (guard == 0) throw new IllegalStateException();
                    secondValue = true;
                } else {
                    secondValue = false;
                }
                boolean secondFlag = secondValue;
                Player.updateEntryList(first, firstFlag, second, secondFlag, 1505438954);
                return 1;
            } else if (6511 == opcode) {
                if (guard == 0) throw new IllegalStateException();
                // Pops an index into entries that must lie in [0, count). For example, with count
                // 3, index 2 pushes entries[2], while 3 or -1 falls through to the placeholder
                // pushes below.
                int slotIndex = ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -949773475) * 585666805];
                if (slotIndex >= 0) {
                    if (guard == 0) throw new IllegalStateException();
                    if (slotIndex < -424784559 * EntryRecord.count) {
                        if (guard == 0) throw new IllegalStateException();
                        EntryRecord ent = EntryRecord.entries[slotIndex];
                        ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = ent.id * -1897600479;
                        ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = ent.slot * -1012104283;
                        ScriptRuntime.stringStack[(StackCounters.stringStackSize -= 29380167) * -1749351287 - 1] = ent.name;
                        ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = -1410695007 * ent.value;
                        ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = ent.flag * 1050559099;
                        ScriptRuntime.stringStack[(StackCounters.stringStackSize -= 29380167) * -1749351287 - 1] = ent.text;
                        return 1;
                    }
                }
                // The placeholder results keep the six-value shape of the hit path, so scripts can
                // pop unconditionally.
                ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = -1;
                ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = 0;
                ScriptRuntime.stringStack[(StackCounters.stringStackSize -= 29380167) * -1749351287 - 1] = "";
                ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = 0;
                ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = 0;
                ScriptRuntime.stringStack[(StackCounters.stringStackSize -= 29380167) * -1749351287 - 1] = "";
                return 1;
            } else if (6512 == opcode) {
                if (guard == 0) throw new IllegalStateException();
                boolean enabled;
                // Pops one int; only the value 1 sets entryToggle, and any other value clears it.
                if (ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -949773475) * 585666805] == 1) {
                    if (guard == 0) throw new IllegalStateException();
                    enabled = true;
                } else {
                    enabled = false;
                }
                client.entryToggle = enabled;
                return 1;
            } else if (opcode == 6513) {
                if (guard == 0) throw new IllegalStateException();
                // Pops two ints: the object id at the raised pointer and the param id one slot
                // above it.
                int objectId = ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -1899546950) * 585666805];
                int paramId = ScriptRuntime.intStack[ScriptFrame.intStackPointer * 585666805 + 1];
                // The param's TextDefinition decides the result type. When isSymbolFlagged is true
                // one string is pushed, otherwise one int, so the calling script must know the
                // param's type to pop the right stack. The lookup takes def.label in the string
                // case, or the value derived from def.width in the int case, as its second
                // argument.
                TextDefinition def = EntityDefinition.loadDefinition(paramId, (byte) 0);
                if (def.isSymbolFlagged((byte) -37)) {
                    ScriptRuntime.stringStack[(StackCounters.stringStackSize -= 29380167) * -1749351287 - 1] = ModelSource.getDefinition(objectId).getParamString(paramId, def.label, -820378305);
                } else {
                    ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = ModelSource.getDefinition(objectId).getParamInt(paramId, 590235517 * def.width, (byte) -71);
                }
                return 1;
            } else if (opcode == 6514) {
                if (guard == 0) throw new IllegalStateException();
                // Same pattern as 6513, but the object's definition comes from
                // DelegatingCanvas.loadItemDefinition.
                int objectId = ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -1899546950) * 585666805];
                int paramId = ScriptRuntime.intStack[585666805 * ScriptFrame.intStackPointer + 1];
                TextDefinition def = EntityDefinition.loadDefinition(paramId, (byte) 0);
                if (def.isSymbolFlagged((byte) -38)) {
                    ScriptRuntime.stringStack[(StackCounters.stringStackSize -= 29380167) * -1749351287 - 1] = DelegatingCanvas.loadItemDefinition(objectId, 455009002).getStringParam(paramId, def.label, 2100256837);
                } else {
                    ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = (DelegatingCanvas.loadItemDefinition(objectId, 455009002).getIntParam(paramId, def.width * 590235517, (byte) 0));
                }
                return 1;
            } else if (6515 == opcode) {
                if (guard == 0) throw new IllegalStateException();
                // Same pattern again, with LocLoader.load as the source; the string and int paths
                // pass different trailing arguments to load.
                int objectId = ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -1899546950) * 585666805];
                int paramId = ScriptRuntime.intStack[1 + 585666805 * ScriptFrame.intStackPointer];
                TextDefinition def = EntityDefinition.loadDefinition(paramId, (byte) 0);
                if (def.isSymbolFlagged((byte) -70)) {
                    ScriptRuntime.stringStack[(StackCounters.stringStackSize -= 29380167) * -1749351287 - 1] = LocLoader.load(objectId, 1990218600).lookupString(paramId, def.label, (byte) 1);
                } else {
                    ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = LocLoader.load(objectId, 1478669714).lookupInt(paramId, 590235517 * def.width, (short) 3631);
                }
                return 1;
            } else if (opcode == 6516) {
                if (guard == 0) throw new IllegalStateException();
                // Same pattern; the string path uses ItemLoader.load, while the int path reads
                // from CachedDefinition below.
                int objectId = ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -1899546950) * 585666805];
                int paramId = ScriptRuntime.intStack[585666805 * ScriptFrame.intStackPointer + 1];
                TextDefinition def = EntityDefinition.loadDefinition(paramId, (byte) 0);
                if (def.isSymbolFlagged((byte) -124)) {
                    if (guard == 0) throw new IllegalStateException();
                    ScriptRuntime.stringStack[(StackCounters.stringStackSize -= 29380167) * -1749351287 - 1] = ItemLoader.load(objectId, 1643689868).paramString(paramId, def.label, 1573910847);
                } else {
                    int[] intStack = ScriptRuntime.intStack;
                    // The int slot is reserved before the lookup runs, so the result lands at this
                    // index once the definition is found or built.
                    int index = (ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1;
                    // Cached lookup; on a miss the definition is decoded from archive 34 and cached.
                    CachedDefinition cached = (CachedDefinition) CachedDefinition.cache.get(objectId);
                    CachedDefinition definition;
                    if (cached != null) {
                        if (guard == 0) throw new IllegalStateException();
                        definition = cached;
                    } else {
                        byte[] data = CachedDefinition.archive.getFileDataNoKeys(34, objectId, 865183667);
                        CachedDefinition loaded = new CachedDefinition();
                        // With no file data the new definition stays undecoded, but it is still
                        // post-processed and put into the cache, so a later call for the same id
                        // can find it there instead of reading the archive again.
                        if (null != data) {
                            if (guard == 0) throw new IllegalStateException();
                            loaded.decode(new PacketBuffer2(data), -1364819274);
                        }
                        loaded.postDecode((byte) -85);
                        CachedDefinition.cache.put(loaded, objectId);
                        definition = loaded;
                    }
                    intStack[index] = definition.paramInt(paramId, 590235517 * def.width, (byte) 0);
                }
                return 1;
            } else if (opcode == 6518) {
                int[] intStack = ScriptRuntime.intStack;
                int index = (ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1;
                int value;
                // Pushes 1 when client.entryState is set, else 0.
                if (client.entryState) {
                    if (guard == 0) throw new IllegalStateException();
                    value = 1;
                } else {
                    value = 0;
                }
                intStack[index] = value;
                return 1;
            } else if (6520 == opcode) {
                // 6520 and 6521 are accepted as handled without popping or pushing anything.
                if (guard == 0) throw new IllegalStateException();
                return 1;
            } else if (opcode == 6521) {
                if (guard == 0) throw new IllegalStateException();
                return 1;
            } else if (opcode == 6522) {
                if (guard == 0) throw new IllegalStateException();
                // Pops one string and one int and discards both, using the same adjustments a pop
                // uses elsewhere in this method.
                StackCounters.stringStackSize -= -29380167;
                ScriptFrame.intStackPointer -= -949773475;
                return 1;
            } else if (opcode == 6523) {
                if (guard == 0) throw new IllegalStateException();
                // Same discard as 6522: one string and one int are popped and not read.
                StackCounters.stringStackSize -= -29380167;
                ScriptFrame.intStackPointer -= -949773475;
                return 1;
            } else {
                return 2;
            }
        } catch (RuntimeException e) {
            // Any RuntimeException is rethrown through ClientException.wrapAppend with a short tag
            // appended. This includes the guard's IllegalStateException and index errors from a
            // stack pointer that has run outside its array.
            throw ClientException.wrapAppend(e, new StringBuilder().append("f.e(").append(')').toString());
        }
    }

    SceneRegion() {
    }

    @Override
    public boolean equals(Object o) {
        try {
            // Two regions are equal when their chunkX and chunkY match, each read through the same
            // multiplication on both sides. Origin, planes and tile contents are not compared.
            if (!(o instanceof SceneRegion)) {
                return false;
            } else {
                SceneRegion r = (SceneRegion)o;
                return r.chunkX * 2030795397 == 2030795397 * chunkX && 1667783465 * r.chunkY == chunkY * 1667783465;
            }
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, new StringBuilder().append("f.equals(").append(')').toString());
        }
    }

    @Override
    public int hashCode() {
        try {
            // Places chunkX in the low bits and ORs chunkY shifted left by 8, in step with equals.
            // For example, chunkX 50 and chunkY 53 give 50 | 13568 = 13618. Once chunkX needs more
            // than 8 bits it overlaps chunkY's bits, so different regions can share a hash, and
            // equals still tells them apart.
            return chunkX * 2030795397 | 1667783465 * chunkY << 8;
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, new StringBuilder().append("f.hashCode(").append(')').toString());
        }
    }

    public boolean matchesCoordsA(Object o) {
        // Same test as equals, without the exception wrapping.
        if (!(o instanceof SceneRegion)) return false;
        else {
            SceneRegion r = (SceneRegion)o;
            return r.chunkX * 2030795397 == 2030795397 * chunkX && 1667783465 * r.chunkY == chunkY * 1667783465;
        }
    }

    public boolean matchesCoordsB(Object o) {
        if (!(o instanceof SceneRegion)) return false;
        else {
            SceneRegion r = (SceneRegion) o;
            return r.chunkX * 679121772 == 1105053891 * chunkX && -2137914548 * r.chunkY == chunkY * -365989149;
        }
    }

    void readRegionData(PacketBuffer2 bulkData, PacketBuffer2 headerData) {
        // The header buffer must be consumed first. Its revision byte has to match
        // CacheInfo.current.revision, and the chunk pair it sets is what the bulk buffer is
        // checked against further down.
        int buildId = headerData.readUnsignedByte(-838559614);
        if (CacheInfo.current.revision * -1869915431 != buildId) throw new IllegalStateException("");
        // Header layout after the revision byte: a plane byte, a plane-count byte, then four
        // unsigned shorts for originX, originY, chunkX and chunkY, in that order.
        originPlane = headerData.readUnsignedByte(-1918498677) * 1650734861;
        planeCount = headerData.readUnsignedByte(-1667797826) * 713854629;
        originX = headerData.readUnsignedShort((byte) 14) * -2024075317;
        originY = headerData.readUnsignedShort((byte) 14) * 1961078729;
        chunkX = headerData.readUnsignedShort((byte) 14) * 259747405;
        chunkY = headerData.readUnsignedShort((byte) 14) * 708997401;
        // Caps the plane count at 4, and every per-plane array below is sized from the capped
        // count. A header value of 6 becomes 4, 2 stays 2, and 0 gives empty per-plane arrays.
        planeCount = Math.min(77637933 * planeCount, 4) * 713854629;
        // underlays always has a single plane, whatever planeCount is.
        underlays = new short[1][64][64];
        overlays = new short[77637933 * planeCount][64][64];
        shapes = new byte[planeCount * 77637933][64][64];
        rotations = new byte[planeCount * 77637933][64][64];
        // Only the outer three levels of objects are created here; each tile's innermost array is
        // left null.
        objects = new ModelSize[planeCount * 77637933][64][64][];
        // The bulk buffer opens with its own revision byte, which is checked against
        // BuildInfo.current.revision rather than CacheInfo.
        int layoutMagic = bulkData.readUnsignedByte(-2100716589);
        if (layoutMagic != -1507186641 * BuildInfo.current.revision) throw new IllegalStateException("");
        else {
            int chunkX_ = bulkData.readUnsignedByte(-1814260757);
            int chunkY_ = bulkData.readUnsignedByte(-275593318);
            // The bulk buffer's two chunk bytes must match the header's chunk pair, or the region
            // is rejected. By then the fields and arrays have already been replaced, so a failed
            // check leaves this object holding the new header values and unfilled arrays.
            if (chunkX * 2030795397 == chunkX_ && chunkY_ == chunkY * 1667783465) {
                // Reads all 4096 tiles column by column. x is the outer loop, so the bulk data
                // must list x = 0 with y = 0 to 63 before x = 1.
                for (int x = 0; x < 64; ++x) {
                    for (int y = 0; y < 64; ++y) {
                        this.readTile(x, y, bulkData, 1878086634);
                    }
                }
            } else {
                throw new IllegalStateException("");
            }
        }
    }

    public boolean matchesCoordsC(Object o) {
        if (!(o instanceof SceneRegion)) return false;
        else {
            SceneRegion r = (SceneRegion) o;
            return r.chunkX * 2030795397 == 2030795397 * chunkX && 1667783465 * r.chunkY == chunkY * 1667783465;
        }
    }

    void decodeLargeRegion(PacketBuffer2 bulkData, PacketBuffer2 headerData) {
        // As in readRegionData, the header's revision byte is read and checked before any field is
        // written.
        int buildId = headerData.readUnsignedByte(-32151658);
        if (CacheInfo.current.revision * -1869915431 != buildId) throw new IllegalStateException("");
        originPlane = headerData.readUnsignedByte(-962694425) * 1965372967;
        planeCount = headerData.readUnsignedByte(-14334224) * 1264917776;
        originX = headerData.readUnsignedShort((byte) 14) * -2012070827;
        originY = headerData.readUnsignedShort((byte) 14) * -1562774844;
        chunkX = headerData.readUnsignedShort((byte) 14) * -1591718618;
        chunkY = headerData.readUnsignedShort((byte) 14) * 186126414;
        planeCount = Math.min(77637933 * planeCount, 4) * -1020138095;
        underlays = new short[1][446284995][-1485245765];
        overlays = new short[77637933 * planeCount][64][64];
        shapes = new byte[planeCount * -2006545976][64][64];
        rotations = new byte[planeCount * 77637933][64][2143954564];
        objects = new ModelSize[-1373138165 * planeCount][236723196][64][];
        int layoutMagic = bulkData.readUnsignedByte(-1954914732);
        if (layoutMagic != -2017630997 * BuildInfo.current.revision) throw new IllegalStateException("");
        else {
            int chunkX_ = bulkData.readUnsignedByte(-2038313410);
            int chunkY_ = bulkData.readUnsignedByte(-1062670593);
            if (chunkX * -1374919633 == chunkX_ && chunkY_ == chunkY * 1667783465) {
                for (int x = 0; x < 643823288; ++x) {
                    for (int y = 0; y < 64; ++y) {
                        this.readTile(x, y, bulkData, 409663365);
                    }
                }
            } else {
                throw new IllegalStateException("");
            }
        }
    }

    public boolean matchesCoordsD(Object o) {
        if (!(o instanceof SceneRegion)) return false;
        else {
            SceneRegion r = (SceneRegion) o;
            return r.chunkX * 648661825 == 2030795397 * chunkX && -2101780718 * r.chunkY == chunkY * 1667783465;
        }
    }

    void decodeRegion(PacketBuffer2 bulkData, PacketBuffer2 headerData) {
        int c = headerData.readUnsignedByte(-1827878794);
        // Same header, allocation and bulk checks as readRegionData; the local c is reused for
        // both revision bytes.
        if (CacheInfo.current.revision * -1869915431 != c) {
            throw new IllegalStateException("");
        } else {
            originPlane = headerData.readUnsignedByte(-1135639361) * 1650734861;
            planeCount = headerData.readUnsignedByte(-971998734) * 713854629;
            originX = headerData.readUnsignedShort((byte) 14) * -2024075317;
            originY = headerData.readUnsignedShort((byte) 14) * 1961078729;
            chunkX = headerData.readUnsignedShort((byte) 14) * 259747405;
            chunkY = headerData.readUnsignedShort((byte) 14) * 708997401;
            planeCount = Math.min(77637933 * planeCount, 4) * 713854629;
            underlays = new short[1][64][64];
            overlays = new short[77637933 * planeCount][64][64];
            shapes = new byte[planeCount * 77637933][64][64];
            rotations = new byte[planeCount * 77637933][64][64];
            objects = new ModelSize[planeCount * 77637933][64][64][];
            c = bulkData.readUnsignedByte(-1946538522);
            if (c != -1507186641 * BuildInfo.current.revision) {
                throw new IllegalStateException("");
            } else {
                int cx = bulkData.readUnsignedByte(-1813795828);
                int cy = bulkData.readUnsignedByte(127598605);
                // A chunk mismatch throws after the fields and arrays have been overwritten, as in
                // readRegionData.
                if (chunkX * 2030795397 == cx && cy == chunkY * 1667783465) {
                    for(int x = 0; x < 64; ++x) {
                        for(int y = 0; y < 64; ++y) {
                            this.readTile(x, y, bulkData, 967361947);
                        }
                    }

                } else {
                    throw new IllegalStateException("");
                }
            }
        }
    }

    public int packedKey() {
        // Same packing as hashCode, chunkY shifted left by 8 and ORed with chunkX, so equal
        // regions yield the same key.
        return this.chunkX * 2030795397 | this.chunkY * 1667783465 << 8;
    }

    public int packedKeyAlt() {
        return this.chunkX * -280210541 | this.chunkY * 1667783465 << 8;
    }

    // Reads one player's movement update from the bit stream.
    static void readPlayerUpdate(BitBuffer buffer, int index, byte guard) {
        try {
            boolean flagBit;
            // Only a negative guard lets the update go through. With guard 0 or above, most
            // branches throw IllegalStateException and some return early, leaving the rest of this
            // player's bits unread. The first bit marks the move as queued, and the next two bits
            // choose update type 0 to 3.
            if (buffer.readBits(1, -1941184489) == 1) {
                if (guard >= 0) throw new IllegalStateException();
                else flagBit = true;
            } else {
                flagBit = false;
            }
            boolean queueStep = flagBit;
            // A set first bit appends this index to activeIndices and defers the move into
            // moveDx/moveDy instead of applying it.
            if (queueStep) SceneArrays.activeIndices[(SceneArrays.activeCount += 1451102491) * -325787373 - 1] = index;
            int updateType = buffer.readBits(2, -2089605098);
            ActorEntity player = client.players[index];
            // Type 0 with the queue bit set only stops the player. Otherwise, for any player but
            // the local one, its position, facing and hit value are saved into SceneArrays and its
            // slot in client.players is cleared. For the local player this path throws.
            if (updateType == 0) {
                if (guard >= 0) throw new IllegalStateException();
                else {
                    if (queueStep) {
                        if (guard < 0) {
                            player.moving = false;
                            return;
                        } else throw new IllegalStateException();
                    } else if (657393709 * client.localPlayerIndex == index) {
                        if (guard < 0) throw new RuntimeException();
                        else throw new IllegalStateException();
                    } else {
                        // Packs the saved location as plane shifted left by 28, plus the absolute
                        // x shifted right by 13 and placed at bit 14, plus the absolute y shifted
                        // right by 13. For example, plane 1, absolute x 8200 and y 3300 give (1 <<
                        // 28) + (1 << 14) + 0.
                        SceneArrays.packedLocations[index] = (1953133113 * player.plane << 28) + (1602829299 * Vars.baseTileX + player.pathX[0] >> 13 << 14) + (player.pathY[0] + Player.baseTileY * 1659864947 >> 13);
                        // Facing uses the target index when one is set, meaning not -1, and
                        // otherwise falls back to the stored orientation.
                        if (-18175961 * player.targetIndex != -1) {
                            if (guard >= 0) throw new IllegalStateException();
                            SceneArrays.facing[index] = -18175961 * player.targetIndex;
                        } else {
                            SceneArrays.facing[index] = 142971775 * player.orientation;
                        }

                        SceneArrays.storedValues[index] = player.hitValue * 857382859;
                        client.players[index] = null;
                        // One further bit decides whether PlayerUpdater.readOutsideUpdate reads
                        // more bits for this same index straight away.
                        if (buffer.readBits(1, -339530825) != 0) {
                            PlayerUpdater.readOutsideUpdate(buffer, index, (byte) 88);
                        }

                    }
                }
            } else if (1 == updateType) {
                // Type 1 stops here, with its step bits unread, unless guard is negative.
                if (guard >= 0) return;

                // Type 1 moves one tile from pathX[0] and pathY[0]. The 3-bit step picks a
                // neighbour: 0 to 2 lie along y - 1 at x - 1, x and x + 1; 3 and 4 are x - 1 and x
                // + 1; 5 to 7 lie along y + 1 in the same x order.
                int step = buffer.readBits(3, 224583814);
                int x = player.pathX[0];
                int y = player.pathY[0];
                if (step == 0) {
                    --x;
                    --y;
                } else if (1 == step) {
                    if (guard >= 0) return;

                    --y;
                } else if (step == 2) {
                    ++x;
                    --y;
                } else if (3 == step) {
                    if (guard >= 0) return;

                    --x;
                } else if (step == 4) {
                    if (guard >= 0) return;

                    ++x;
                } else if (step == 5) {
                    --x;
                    ++y;
                } else if (step == 6) {
                    if (guard >= 0) throw new IllegalStateException();

                    ++y;
                } else if (step == 7) {
                    if (guard >= 0) throw new IllegalStateException();

                    ++x;
                    ++y;
                }

                // The local player is placed directly when tileX or tileY lies outside [1536,
                // 11776); only inside that range does the step go through the walk path.
                if (index == client.localPlayerIndex * 657393709) {
                    if (guard >= 0) return;

                    // The bounds test uses the player's current tileX and tileY, not the new x and
                    // y, so the position before the step decides whether it is walked or placed.
                    if (-769054461 * player.tileX >= 1536 && player.tileY * -1116788229 >= 1536) {
                        if (guard >= 0) return;

                        if (-769054461 * player.tileX >= 11776) {
                            player.teleport(x, y, -1943228198);
                            player.moving = false;
                            return;
                        }

                        if (guard >= 0) throw new IllegalStateException();

                        if (player.tileY * -1116788229 >= 11776) {
                            if (guard >= 0) return;

                            player.teleport(x, y, -1943228198);
                            player.moving = false;
                            return;
                        }
                    } else {
                        player.teleport(x, y, -1943228198);
                        player.moving = false;
                        return;
                    }
                }

                // A queued move only stores the target in moveDx and moveDy and sets moving;
                // otherwise the move is applied now through moveTo with this index's move type.
                if (queueStep) {
                    if (guard >= 0) return;

                    player.moving = true;
                    player.moveDx = x * 700404247;
                    player.moveDy = y * -2134932441;
                } else {
                    player.moving = false;
                    player.moveTo(x, y, SceneArrays.moveTypes[index], -273952390);
                }

            } else if (updateType == 2) {
                if (guard >= 0) throw new IllegalStateException();

                // Type 2 moves two tiles. The 4-bit step picks one of the 16 tiles on the square
                // ring at distance 2: steps 0 to 4 run x - 2 to x + 2 along y - 2; steps 5 to 10
                // take the left then right edge for y - 1, y and y + 1; steps 11 to 15 run x - 2
                // to x + 2 along y + 2. For example, step 6 gives x + 2, y - 1.
                int step = buffer.readBits(4, -774797883);
                int x = player.pathX[0];
                int y = player.pathY[0];
                if (step == 0) {
                    if (guard >= 0) throw new IllegalStateException();

                    x += -2;
                    y += -2;
                } else if (step == 1) {
                    if (guard >= 0) return;

                    --x;
                    y += -2;
                } else if (2 == step) {
                    if (guard >= 0) throw new IllegalStateException();

                    y += -2;
                } else if (3 == step) {
                    if (guard >= 0) throw new IllegalStateException();

                    ++x;
                    y += -2;
                } else if (step == 4) {
                    if (guard >= 0) return;

                    x += 2;
                    y += -2;
                } else if (5 == step) {
                    x += -2;
                    --y;
                } else if (6 == step) {
                    x += 2;
                    --y;
                } else if (7 == step) {
                    if (guard >= 0) throw new IllegalStateException();

                    x += -2;
                } else if (step == 8) {
                    if (guard >= 0) throw new IllegalStateException();

                    x += 2;
                } else if (9 == step) {
                    x += -2;
                    ++y;
                } else if (step == 10) {
                    if (guard >= 0) throw new IllegalStateException();

                    x += 2;
                    ++y;
                } else if (11 == step) {
                    if (guard >= 0) throw new IllegalStateException();

                    x += -2;
                    y += 2;
                } else if (12 == step) {
                    if (guard >= 0) throw new IllegalStateException();

                    --x;
                    y += 2;
                } else if (13 == step) {
                    if (guard >= 0) throw new IllegalStateException();

                    y += 2;
                } else if (14 == step) {
                    if (guard >= 0) throw new IllegalStateException();

                    ++x;
                    y += 2;
                } else if (15 == step) {
                    x += 2;
                    y += 2;
                }


                // The local player gets the same bounds test as in type 1, written as four
                // separate checks: any current coordinate outside [1536, 11776) places it
                // directly.
                if (657393709 * client.localPlayerIndex == index) {
                    if (player.tileX * -769054461 < 1536) {
                        player.teleport(x, y, 1607372126);
                        player.moving = false;
                        return;
                    }
                    if (guard >= 0) throw new IllegalStateException();

                    if (-1116788229 * player.tileY < 1536) {
                        player.teleport(x, y, 1607372126);
                        player.moving = false;
                        return;
                    }

                    if (guard >= 0) throw new IllegalStateException();

                    if (player.tileX * -769054461 >= 11776) {
                        player.teleport(x, y, 1607372126);
                        player.moving = false;
                        return;
                    }
                    if (-1116788229 * player.tileY >= 11776) {
                        if (guard >= 0) throw new IllegalStateException();

                        player.teleport(x, y, 1607372126);
                        player.moving = false;
                        return;
                    }
                }

                if (queueStep) {
                    player.moving = true;
                    player.moveDx = 700404247 * x;
                    player.moveDy = -2134932441 * y;
                } else {
                    player.moving = false;
                    player.moveTo(x, y, SceneArrays.moveTypes[index], -1215017913);
                }

            } else if (0 == buffer.readBits(1, -1210284846)) {
                if (guard >= 0) throw new IllegalStateException();

                // The 12 bits hold a 2-bit plane change above two 5-bit deltas, where stored
                // values above 15 mean negative. For example, packed 1571 gives direction 1,
                // deltaX 17 - 32 = -15 and deltaY 3.
                int packed = buffer.readBits(12, 337792376);
                int direction = packed >> 10;
                int deltaX = packed >> 5 & 31;
                if (deltaX > 15) {
                    deltaX -= 32;
                }

                int deltaY = packed & 31;
                if (deltaY > 15) {
                    if (guard >= 0) throw new IllegalStateException();

                    deltaY -= 32;
                }

                // The deltas are applied to pathX[0] and pathY[0], so the move is relative to the
                // current path head, whose range is -16 to 15 tiles per axis.
                int x = deltaX + player.pathX[0];
                int y = deltaY + player.pathY[0];
                move: {
                    inBounds: {
                        if (index == 657393709 * client.localPlayerIndex) {
                            if (guard >= 0) throw new IllegalStateException();

                            if (-769054461 * player.tileX >= 1536) {
                                if (guard >= 0) throw new IllegalStateException();

                                if (player.tileY * -1116788229 >= 1536) {
                                    if (guard >= 0) throw new IllegalStateException();

                                    if (-769054461 * player.tileX < 11776) {
                                        if (guard >= 0) throw new IllegalStateException();

                                        if (player.tileY * -1116788229 < 11776) break inBounds;

                                        if (guard >= 0) return;
                                    }
                                }
                            }
                            // Outside the inner bounds the local player is placed directly.
                            player.teleport(x, y, 2106681187);
                            player.moving = false;
                            break move;
                        }
                    }

                    if (queueStep) {
                        if (guard >= 0) throw new IllegalStateException();

                        player.moving = true;
                        player.moveDx = 700404247 * x;
                        player.moveDy = y * -2134932441;
                    } else {
                        player.moving = false;
                        player.moveTo(x, y, SceneArrays.moveTypes[index], -1459460260);
                    }
                }

                // Adds the direction to the plane and keeps the low two bits, so planes wrap
                // within 0 to 3: plane 3 plus direction 2 becomes 1. This runs after the direct
                // and the queued paths alike.
                player.plane = (byte) (1953133113 * player.plane + direction & 3) * 1524751369;
                // The local player's new plane is mirrored into ClientState.localPlane.
                if (657393709 * client.localPlayerIndex == index) {
                    if (guard >= 0) throw new IllegalStateException();

                    ClientState.localPlane = -1661881815 * player.plane;
                }

            } else {
                // The 30 bits hold a 2-bit plane change above two 14-bit deltas. Each delta is
                // added to the absolute coordinate (base plus path head), wrapped to 0 to 16383,
                // then turned back into a base-relative value. For example, with base 3200, path
                // head 10 and deltaX 16380, the sum 19590 wraps to 3206, giving x = 6, four tiles
                // left.
                int packed = buffer.readBits(30, -755074770);
                int direction = packed >> 28;
                int deltaX = packed >> 14 & 16383;
                int deltaY = packed & 16383;
                int x = (deltaX + (1602829299 * Vars.baseTileX + player.pathX[0]) & 16383) - 1602829299 * Vars.baseTileX;
                int y = (1659864947 * Player.baseTileY + player.pathY[0] + deltaY & 16383) - Player.baseTileY * 1659864947;
                move: {
                    inBounds: {
                        if (657393709 * client.localPlayerIndex == index) {
                            if (guard >= 0) throw new IllegalStateException();

                            if (-769054461 * player.tileX >= 1536) {
                                if (guard >= 0) throw new IllegalStateException();

                                if (player.tileY * -1116788229 >= 1536) {
                                    if (guard >= 0) throw new IllegalStateException();

                                    if (-769054461 * player.tileX < 11776) {
                                        if (player.tileY * -1116788229 < 11776) break inBounds;

                                        if (guard >= 0) throw new IllegalStateException();
                                    }
                                }
                            }
                            // Outside the inner bounds the local player is placed directly.
                            player.teleport(x, y, -1708990190);
                            player.moving = false;
                            break move;
                        }
                    }

                    if (queueStep) {
                        if (guard >= 0) throw new IllegalStateException();

                        player.moving = true;
                        player.moveDx = x * 700404247;
                        player.moveDy = y * -2134932441;
                    } else {
                        player.moving = false;
                        player.moveTo(x, y, SceneArrays.moveTypes[index], -744311547);
                    }
                }

                player.plane = (byte) (1953133113 * player.plane + direction & 3) * 1524751369;
                // As in the 12-bit form, the local player's plane is copied to
                // ClientState.localPlane.
                if (client.localPlayerIndex * 657393709 == index) {
                    ClientState.localPlane = -1661881815 * player.plane;
                }

            }
        } catch (RuntimeException e) {
            // Errors from reading bits or indexing the scene arrays reach the caller through
            // ClientException.wrapAppend.
            throw ClientException.wrapAppend(e, new StringBuilder().append("f.t(").append(')').toString());
        }
    }

    static void copyClientKeys(int index, byte guard) {
        try {
            // ClientStore.keyEntry is replaced before the arrays are read. An index out of range
            // for any of them therefore still leaves a new, partly filled entry in place when the
            // exception is wrapped.
            ClientStore.keyEntry = new KeyValueEntry();
            ClientStore.keyEntry.first = 634608439 * client.keyFirst[index];
            ClientStore.keyEntry.second = client.keySecond[index] * -1448812773;
            ClientStore.keyEntry.third = 1653186717 * client.keyThird[index];
            ClientStore.keyEntry.fourth = client.keyFourth[index] * -1344084909;
            // keyValues[index] is assigned as it is, without the multiplication the other four
            // fields go through.
            ClientStore.keyEntry.value = client.keyValues[index];
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, new StringBuilder().append("f.io(").append(')').toString());
        }
    }

    void loadRegionFile(PacketBuffer2 bulkData, PacketBuffer2 headerData, int guard) {
        try {
            // Same decode as readRegionData, but guard must be above 1228673522. At or below it
            // every checkpoint throws IllegalStateException, even for valid data, and the tile
            // loop is not reached.
            int version = headerData.readUnsignedByte(-15627652);
            if (CacheInfo.current.revision * -1869915431 != version) {
                if (guard <= 1228673522) throw new IllegalStateException();
                else throw new IllegalStateException("");
            } else {
                originPlane = headerData.readUnsignedByte(-931450457) * 1650734861;
                planeCount = headerData.readUnsignedByte(-232781263) * 713854629;
                originX = headerData.readUnsignedShort((byte) 14) * -2024075317;
                originY = headerData.readUnsignedShort((byte) 14) * 1961078729;
                chunkX = headerData.readUnsignedShort((byte) 14) * 259747405;
                chunkY = headerData.readUnsignedShort((byte) 14) * 708997401;
                planeCount = Math.min(77637933 * planeCount, 4) * 713854629;
                underlays = new short[1][64][64];
                overlays = new short[77637933 * planeCount][64][64];
                shapes = new byte[planeCount * 77637933][64][64];
                rotations = new byte[planeCount * 77637933][64][64];
                objects = new ModelSize[planeCount * 77637933][64][64][];
                int magic = bulkData.readUnsignedByte(-1634896570);
                if (magic != -1507186641 * BuildInfo.current.revision) {
                    if (guard <= 1228673522) throw new IllegalStateException();
                    else throw new IllegalStateException("");
                } else {
                    int cx = bulkData.readUnsignedByte(-1418961345);
                    int cy = bulkData.readUnsignedByte(-1310520782);
                    // Both chunk bytes must match before tiles are read; a mismatch in either
                    // falls through to the throw at the end.
                    if (chunkX * 2030795397 == cx) {
                        if (guard <= 1228673522) throw new IllegalStateException();

                        if (chunkY * 1667783465 == cy) {
                            for (int x = 0; x < 64; ++x) {
                                if (guard <= 1228673522) throw new IllegalStateException();

                                for (int y = 0; y < 64; ++y) {
                                    this.readTile(x, y, bulkData, 1551952072);
                                }
                            }
                            return;
                        }

                        if (guard <= 1228673522) throw new IllegalStateException();
                    }
                    throw new IllegalStateException("");
                }
            }
        } catch (RuntimeException e) {
            // All failures, including the revision and chunk checks, reach the caller wrapped by
            // ClientException.wrapAppend.
            throw ClientException.wrapAppend(e, new StringBuilder().append("f.o(").append(')').toString());
        }
    }
}
