/*
 * Loads, caches and decodes object definition records from a config archive, and uses the table
 * references those records carry to build condition nodes. getDefinition reads one file from group
 * 12, runs it through an opcode loop, then calls resetDefaults to fill unset condition indices
 * before caching the result. That loop fills packed table/entry references, optional alternate
 * references, condition ids and scalar settings. One of the three archive setters must run before
 * any lookup, and two LRU caches keep definitions and descriptor groups until a clear method
 * empties them. Each check or evaluate method splits a packed reference into a table id and an
 * entry, fetches the table, and copies or derives the caller's node with a flag that is true when
 * the table is absent or the entry is not visible. It then applies the entry to that copy,
 * sometimes under a quarter-turn rotation or together with a second reference.
 */
package com.lanrotia;

/**
 * The statics are shared by every definition, so rebinding archives or clearing caches affects all
 * later lookups.
 */
public class ObjectDefinition3 extends BaseDefinition {
    /**
     * Supplies the config groups that fetchConfigGroup and getConfigGroup check; the first two
     * bytes of each file in a group name a group in indexArchive.
     */
    static ArchiveLoader fileArchive;
    /**
     * getDefinition and fetchDefinition read definition records from group 12 of this archive,
     * using the definition id as the file id.
     */
    static ArchiveLoader configArchive;
    /**
     * Only file 0 of each linked group is requested, as a test that the linked group is present.
     */
    static ArchiveLoader indexArchive;
    /**
     * Holds up to 64 definitions keyed by id, including default-only definitions for ids that have
     * no file.
     */
    static LruCache definitionCache = new LruCache(64);
    /**
     * Holds descriptor tables keyed by group id; only fully built tables are stored, so an
     * incomplete group is checked again on every call.
     */
    static LruCache groupCache = new LruCache(100);
    static final int CACHE_SIZE = 1024;

    // Each packed reference holds a table id in the high 16 bits and an entry id in the low 16 bits.
    public int[] packedRefs;
    /**
     * One value per reference, read by opcode 1 before the references themselves, so it always has
     * the same length as packedRefs.
     */
    public int[] refCounts;
    /**
     * The numeric fields from here down hold the read value multiplied by a fixed constant. Code
     * that reads them multiplies by another constant first, as resetDefaults does before comparing
     * with -1.
     */
    public int ambientFactor;
    /**
     * Stays false until opcode 4 appears; that opcode carries no payload bytes.
     */
    public boolean isSolid;
    public int scale;
    public int translateY;
    public int translateX;
    public int brightness;
    public int primaryCondIndex;
    public int secondaryCondIndex;
    public int heightOffset;
    /**
     * Same high/low layout as packedRefs, set by opcode 12 and indexed in parallel with it; an
     * entry half of 0xFFFF (all low 16 bits set) makes the dual checks skip the alternate.
     */
    int[] altPackedRefs;
    /**
     * Full 32-bit values from opcode 13, stored as read with no scaling.
     */
    public int[] extraValues;
    /**
     * Set by opcode 3 with one slot more than the count read, and the last slot holds a fixed
     * closing value. resetDefaults tests whether it is present, and the link checks pass it to
     * applyPair.
     */
    int[] conditionIds;

    /**
     * Sets each scaled field to its default in stored form, so resetDefaults and decoding start
     * from known values; fields that no opcode touches keep these.
     */
    ObjectDefinition3() {
        try {
            this.ambientFactor = 1865706355;
            this.isSolid = false;
            this.scale = 11454395;
            this.translateY = 1755289253;
            this.translateX = -1979143585;
            this.brightness = 1799722701;
            this.primaryCondIndex = -404623567;
            this.secondaryCondIndex = 1548635567;
            this.heightOffset = -647825910;
        } catch (RuntimeException e) {
            // Any runtime failure is rethrown as whatever ClientException.wrapAppend returns,
            // tagged with a label string.
            throw ClientException.wrapAppend(e, "ke.<init>(" + ')');
        }
    }

    /**
     * Empties both caches, so later lookups decode definitions and rebuild groups from whichever
     * archives are bound at that time.
     */
    public static void clearCaches() {
        definitionCache.clear();
        groupCache.clear();
    }

    /**
     * Parameters map in order to configArchive, fileArchive and indexArchive; the parameter order
     * differs from the field declaration order.
     */
    public static void setArchives(ArchiveLoader config, ArchiveLoader files, ArchiveLoader index) {
        configArchive = config;
        fileArchive = files;
        indexArchive = index;
    }

    /**
     * Assigns the same three fields in the same order as setArchives.
     */
    public static void initArchives(ArchiveLoader config, ArchiveLoader files, ArchiveLoader index) {
        configArchive = config;
        fileArchive = files;
        indexArchive = index;
    }

    /**
     * Assigns the same three fields in the same order as setArchives.
     */
    public static void bindArchives(ArchiveLoader config, ArchiveLoader files, ArchiveLoader index) {
        configArchive = config;
        fileArchive = files;
        indexArchive = index;
    }

    /**
     * Empties both caches in the same way as clearCaches.
     */
    public static void flushCaches() {
        definitionCache.clear();
        groupCache.clear();
    }

    /**
     * Returns the cached table for groupId, or builds one only when every file in the group and
     * every group those files link to is available. Otherwise it returns null without caching, so
     * callers can retry once data arrives.
     */
    static DescriptorTable fetchConfigGroup(int groupId) {
        DescriptorTable table = (DescriptorTable)groupCache.get(groupId);
        if(table != null) {
            return table;
        } else {
            ArchiveLoader files = fileArchive;
            ArchiveLoader index = indexArchive;
            // Starts true, so a group with no file ids passes the check and goes straight to
            // building the table.
            boolean complete = true;
            // The file id list comes from fileArchive; the loop below walks every id in it.
            int[] fileIds = files.getFileIds(groupId, -927385394);

            int linkedId;
            int fileIndex;
            byte[] data;
            // The loop does not stop at the first gap, so each file and each linked group is
            // requested on every uncached call.
            for (fileIndex = 0; fileIndex < fileIds.length; ++fileIndex) {
                data = files.getFileDataNoKeys(groupId, fileIds[fileIndex], 1916640911);
                // A file that is not yet available marks the group incomplete, and its link is not
                // checked.
                if(data == null) {
                    complete = false;
                } else {
                    // The first two bytes name the group this file depends on in the index archive.
                    linkedId = (data[0] & 255) << 8 | data[1] & 255;
                    // Only file 0 of the linked group is probed; a null result marks the group
                    // incomplete.
                    if(index.getFileDataNoKeys(linkedId, 0, 1505605940) == null) {
                        complete = false;
                    }
                }
            }

            if(!complete) {
                table = null;
            } else {
                // Any exception from the DescriptorTable constructor is turned into a null result,
                // so a failed build looks the same as an incomplete group.
                try {
                    table = new DescriptorTable(files, index, groupId, false);
                } catch (Exception e) {
                    table = null;
                }
            }

            // The table is stored under groupId, the key that get uses above; null results are
            // never stored.
            if(table != null) {
                groupCache.put(table, groupId);
            }

            return table;
        }
    }

    /**
     * Empties both caches in the same way as clearCaches.
     */
    public static void emptyCaches() {
        definitionCache.clear();
        groupCache.clear();
    }

    /**
     * Empties both caches in the same way as clearCaches.
     */
    public static void clearCachesAlt() {
        definitionCache.clear();
        groupCache.clear();
    }

    /**
     * Returns the cached definition for id, or decodes file id of group 12 from configArchive. A
     * missing file still yields a default definition, which is cached, so later calls for that id
     * do not ask the archive again until the cache is cleared or evicts it. configArchive must be
     * bound first.
     */
    public static ObjectDefinition3 getDefinition(int id) {
        ObjectDefinition3 definition = (ObjectDefinition3)definitionCache.get(id);
        if(null != definition) {
            return definition;
        } else {
            // Group 12 is fixed; the id selects the file within it.
            byte[] data = configArchive.getFileDataNoKeys(12, id, 673334012);
            definition = new ObjectDefinition3();
            // With no data the constructor defaults stand, but resetDefaults still runs below.
            if(data != null) {
                definition.decode(new PacketBuffer2(data), 1271550464);
            }

            // Must run after decoding, because it depends on whether opcode 3 set conditionIds;
            // the guard passed is below its throw threshold.
            definition.resetDefaults(-2116201025);
            definitionCache.put(definition, id);
            return definition;
        }
    }

    /**
     * Follows the same steps as getDefinition and shares definitionCache with it, so either method
     * can return a definition the other cached.
     */
    public static ObjectDefinition3 fetchDefinition(int id) {
        ObjectDefinition3 definition = (ObjectDefinition3)definitionCache.get(id);
        if(null != definition) {
            return definition;
        } else {
            byte[] data = configArchive.getFileDataNoKeys(12, id, 1870843662);
            definition = new ObjectDefinition3();
            if(data != null) {
                definition.decode(new PacketBuffer2(data), 1452164485);
            }

            definition.resetDefaults(-1837916394);
            definitionCache.put(definition, id);
            return definition;
        }
    }

    /**
     * Fills in primaryCondIndex and secondaryCondIndex when their read values equal -1 (unset).
     * Each gets a fixed stored value when conditionIds were decoded, and 0 otherwise. The guard
     * must be below -1638935803, or the first check it reaches throws.
     */
    void resetDefaults(int guard) {
        try {
            // The stored field is multiplied by its read constant before the comparison, matching
            // how opcode 9 scales the byte it stores.
            if(-1 == -1184041425 * this.primaryCondIndex) {
                if(guard >= -1638935803) {
                    throw new IllegalStateException();
                }

                if(this.conditionIds != null) {
                    if(guard >= -1638935803) {
                        throw new IllegalStateException();
                    }

                    // With conditionIds present, the stored form of the fixed value is used, not a
                    // raw index.
                    this.primaryCondIndex = 809247134;
                } else {
                    // Without conditionIds, stored 0 reads back as 0, since any multiple of 0 is
                    // 0.
                    this.primaryCondIndex = 0;
                }
            }

            // Same rule as above for the secondary index, using its own read constant.
            if(-590031183 * this.secondaryCondIndex == -1) {
                if(guard >= -1638935803) {
                    throw new IllegalStateException();
                }

                if(null != this.conditionIds) {
                    if(guard >= -1638935803) {
                        throw new IllegalStateException();
                    }

                    this.secondaryCondIndex = 1197696162;
                } else {
                    this.secondaryCondIndex = 0;
                }
            }

        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "ke.h(" + ')');
        }
    }

    /**
     * Follows the same steps as fetchConfigGroup and shares groupCache with it: every file in the
     * group and every linked index group must be present before a table is built and cached.
     */
    static DescriptorTable getConfigGroup(int groupId) {
        DescriptorTable table = (DescriptorTable)groupCache.get(groupId);
        if(table != null) {
            return table;
        } else {
            ArchiveLoader files = fileArchive;
            ArchiveLoader index = indexArchive;
            boolean complete = true;
            int[] fileIds = files.getFileIds(groupId, -1933455654);

            int linkedId;
            int fileIndex;
            byte[] data;
            for (fileIndex = 0; fileIndex < fileIds.length; ++fileIndex) {
                data = files.getFileDataNoKeys(groupId, fileIds[fileIndex], 842067836);
                if(data == null) {
                    complete = false;
                } else {
                    // The first two bytes name the group this file depends on in the index archive.
                    linkedId = (data[0] & 255) << 8 | data[1] & 255;
                    if(index.getFileDataNoKeys(linkedId, 0, 660935427) == null) {
                        complete = false;
                    }
                }
            }

            if(!complete) {
                table = null;
            } else {
                try {
                    table = new DescriptorTable(files, index, groupId, false);
                } catch (Exception e) {
                    table = null;
                }
            }

            if(table != null) {
                groupCache.put(table, groupId);
            }

            return table;
        }
    }

    /**
     * Reads opcodes until a 0 byte and hands each to decodeOpcode. Opcode 0 ends the record, so a
     * record with no settings is a single 0 byte. The guard must exceed -286576975 or the
     * terminator throws instead of ending the loop.
     */
    void decode(PacketBuffer2 buffer, int guard) {
        try {
            while(true) {
                // Opcodes are unsigned bytes, so the range is 0 to 255; values that decodeOpcode
                // does not handle are skipped without reading any payload.
                int opcode = buffer.readUnsignedByte(-1648790258);
                if(opcode == 0) {
                    if(guard <= -286576975) {
                        throw new IllegalStateException();
                    }
                    break;
                }

                // The guard value passed matches the one decodeOpcode checks, so its guarded
                // branches never throw or return early from this call.
                this.decodeOpcode(buffer, opcode, 1894563450);
            }

        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "ke.t(" + ')');
        }
    }

    /**
     * Same loop as decode without a guard or exception wrapping: a 0 opcode returns, and any other
     * goes to decodeOpcode.
     */
    void readEntries(PacketBuffer2 buffer) {
        while(true) {
            int opcode = buffer.readUnsignedByte(57095381);
            if(opcode == 0) {
                return;
            }

            this.decodeOpcode(buffer, opcode, 1894563450);
        }
    }

    /**
     * Same opcode loop as readEntries; a 0 byte ends it.
     */
    void parse(PacketBuffer2 buffer) {
        while(true) {
            int opcode = buffer.readUnsignedByte(-1207239746);
            if(opcode == 0) {
                return;
            }

            this.decodeOpcode(buffer, opcode, 1894563450);
        }
    }

    /**
     * Same opcode loop as readEntries; a 0 byte ends it.
     */
    void decodeAll(PacketBuffer2 buffer) {
        while(true) {
            int opcode = buffer.readUnsignedByte(-1418381131);
            if(opcode == 0) {
                return;
            }

            this.decodeOpcode(buffer, opcode, 1894563450);
        }
    }

    /**
     * Same opcode loop as readEntries; a 0 byte ends it.
     */
    void load(PacketBuffer2 buffer) {
        while(true) {
            int opcode = buffer.readUnsignedByte(14666791);
            if(opcode == 0) {
                return;
            }

            this.decodeOpcode(buffer, opcode, 1894563450);
        }
    }

    /**
     * Decodes one opcode's payload into the matching field; a later occurrence of the same opcode
     * replaces the earlier value or array. An opcode outside 1 to 13 changes nothing and reads
     * nothing. On a wrong guard, opcodes 3, 9 and 10 return quietly; most other guarded branches
     * throw.
     */
    void decodeOpcode(PacketBuffer2 buffer, int opcode, int guard) {
        try {
            // Opcode 1 layout: a short count, then count shorts for refCounts, then count low
            // halves, then count high halves of the packed references.
            if(1 == opcode) {
                if(guard != 1894563450) {
                    throw new IllegalStateException();
                }

                // The count comes from a short, so a record can carry up to 65535 references.
                int count = buffer.readUnsignedShort((byte) 14);
                this.refCounts = new int[count];

                int index;
                for (index = 0; index < count; ++index) {
                    if(guard != 1894563450) {
                        throw new IllegalStateException();
                    }

                    this.refCounts[index] = buffer.readUnsignedShort((byte) 14);
                }

                // The low halves are stored first, and the next loop adds the high halves onto
                // them in place.
                this.packedRefs = new int[count];

                for (index = 0; index < count; ++index) {
                    if(guard != 1894563450) {
                        throw new IllegalStateException();
                    }

                    this.packedRefs[index] = buffer.readUnsignedShort((byte) 14);
                }

                for (index = 0; index < count; ++index) {
                    // Each high half is shifted into the top 16 bits and added; for example, low 5
                    // and high 3 give (3 << 16) + 5 = 196613, which the check methods split back
                    // into table 3 and entry 5.
                    this.packedRefs[index] = (buffer.readUnsignedShort((byte) 14) << 16) + this.packedRefs[index];
                }
            } else if(opcode == 2) {
                if(guard != 1894563450) {
                    throw new IllegalStateException();
                }

                this.ambientFactor = buffer.readUnsignedShort((byte) 14) * -1865706355;
            } else if(3 == opcode) {
                // Unlike most guarded branches, a wrong guard here returns with conditionIds left
                // unset, not throwing.
                if(guard != 1894563450) {
                    return;
                }

                int count = buffer.readUnsignedByte(-7926540);
                // One extra slot is allocated so that a fixed closing value follows the count ids
                // read; a count of 0 still gives a one-element array.
                this.conditionIds = new int[count + 1];

                for (int index = 0; index < count; ++index) {
                    if(guard != 1894563450) {
                        return;
                    }

                    this.conditionIds[index] = buffer.readUnsignedByte(-1773156333);
                }

                // The closing value goes in the last slot, after all count ids read from the
                // buffer.
                this.conditionIds[count] = 9999999;
            } else if(4 == opcode) {
                // Opcode 4 is a flag with no payload; its presence alone sets isSolid.
                this.isSolid = true;
            } else if(opcode == 5) {
                if(guard != 1894563450) {
                    throw new IllegalStateException();
                }

                this.scale = buffer.readUnsignedByte(-312048829) * 2290879;
            } else if(opcode == 6) {
                if(guard != 1894563450) {
                    throw new IllegalStateException();
                }

                this.translateY = buffer.readUnsignedShort((byte) 14) * -1755289253;
            } else if(opcode == 7) {
                this.translateX = buffer.readUnsignedShort((byte) 14) * 1979143585;
            } else if(opcode == 8) {
                this.brightness = buffer.readUnsignedByte(-1150009264) * 1970436879;
            } else if(opcode == 9) {
                if(guard != 1894563450) {
                    return;
                }

                this.primaryCondIndex = buffer.readUnsignedByte(-1369308629) * 404623567;
            } else if(opcode == 10) {
                if(guard != 1894563450) {
                    return;
                }

                this.secondaryCondIndex = buffer.readUnsignedByte(-1663663112) * -1548635567;
            } else if(opcode == 11) {
                if(guard != 1894563450) {
                    throw new IllegalStateException();
                }

                this.heightOffset = buffer.readUnsignedByte(-1214140719) * 1823570693;
            } else if(12 == opcode) {
                // Opcode 12 uses a byte count, so it carries at most 255 alternates; the low
                // halves are read before the high halves, as in opcode 1.
                int count = buffer.readUnsignedByte(-42984758);
                this.altPackedRefs = new int[count];

                int index;
                for (index = 0; index < count; ++index) {
                    if(guard != 1894563450) {
                        throw new IllegalStateException();
                    }

                    this.altPackedRefs[index] = buffer.readUnsignedShort((byte) 14);
                }

                for (index = 0; index < count; ++index) {
                    if(guard != 1894563450) {
                        throw new IllegalStateException();
                    }

                    // The high half is shifted into the top 16 bits and added to the low half
                    // already stored, giving the same packing as packedRefs.
                    this.altPackedRefs[index] = (buffer.readUnsignedShort((byte) 14) << 16) + this.altPackedRefs[index];
                }
            } else if(13 == opcode) {
                // Opcode 13: a byte count, then that many 4-byte ints.
                int count = buffer.readUnsignedByte(-1240106332);
                this.extraValues = new int[count];

                for (int index = 0; index < count; ++index) {
                    this.extraValues[index] = buffer.readInt(-1246086826);
                }
            }

        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "ke.d(" + ')');
        }
    }

    /**
     * Reads the same byte layout per opcode as decodeOpcode, without guard checks or exception
     * wrapping; unknown opcodes read nothing.
     */
    void parseOpcode(PacketBuffer2 buffer, int opcode) {
        if(1 == opcode) {
            int count = buffer.readUnsignedShort((byte) 14);
            this.refCounts = new int[count];

            int index;
            for (index = 0; index < count; ++index) {
                this.refCounts[index] = buffer.readUnsignedShort((byte) 14);
            }

            this.packedRefs = new int[count];

            for (index = 0; index < count; ++index) {
                this.packedRefs[index] = buffer.readUnsignedShort((byte) 14);
            }

            for (index = 0; index < count; ++index) {
                this.packedRefs[index] = (buffer.readUnsignedShort((byte) 14) << 16) + this.packedRefs[index];
            }
        } else if(opcode == 2) {
            this.ambientFactor = buffer.readUnsignedShort((byte) 14) * 633242560;
        } else if(3 == opcode) {
            int count = buffer.readUnsignedByte(-1749819718);
            this.conditionIds = new int[count + 1];

            for (int index = 0; index < count; ++index) {
                this.conditionIds[index] = buffer.readUnsignedByte(-327334555);
            }

            this.conditionIds[count] = -1566561185;
        } else if(4 == opcode) {
            this.isSolid = true;
        } else if(opcode == 5) {
            this.scale = buffer.readUnsignedByte(-1858471565) * 2290879;
        } else if(opcode == 6) {
            this.translateY = buffer.readUnsignedShort((byte) 14) * -1755289253;
        } else if(opcode == 7) {
            this.translateX = buffer.readUnsignedShort((byte) 14) * 1979143585;
        } else if(opcode == 8) {
            this.brightness = buffer.readUnsignedByte(-918592733) * -558963426;
        } else if(opcode == 9) {
            this.primaryCondIndex = buffer.readUnsignedByte(-1533364948) * -1875600871;
        } else if(opcode == 10) {
            this.secondaryCondIndex = buffer.readUnsignedByte(-1418906585) * -1548635567;
        } else if(opcode == 11) {
            this.heightOffset = buffer.readUnsignedByte(-301965807) * -485945068;
        } else if(12 == opcode) {
            int count = buffer.readUnsignedByte(-1377401742);
            this.altPackedRefs = new int[count];

            for (int index = 0; index < count; ++index) {
                this.altPackedRefs[index] = buffer.readUnsignedShort((byte) 14);
            }

            for (int index = 0; index < count; ++index) {
                this.altPackedRefs[index] = (buffer.readUnsignedShort((byte) 14) << 16) + this.altPackedRefs[index];
            }
        } else if(13 == opcode) {
            int count = buffer.readUnsignedByte(145745326);
            this.extraValues = new int[count];

            for (int index = 0; index < count; ++index) {
                this.extraValues[index] = buffer.readInt(-1246086826);
            }
        }

    }

    /**
     * Reads the same byte layout and scaling constants as decodeOpcode, without guard checks or
     * exception wrapping; unknown opcodes read nothing.
     */
    void readOpcode(PacketBuffer2 buffer, int opcode) {
        if(1 == opcode) {
            int count = buffer.readUnsignedShort((byte) 14);
            this.refCounts = new int[count];

            int index;
            for (index = 0; index < count; ++index) {
                this.refCounts[index] = buffer.readUnsignedShort((byte) 14);
            }

            this.packedRefs = new int[count];

            for (index = 0; index < count; ++index) {
                this.packedRefs[index] = buffer.readUnsignedShort((byte) 14);
            }

            for (index = 0; index < count; ++index) {
                this.packedRefs[index] = (buffer.readUnsignedShort((byte) 14) << 16) + this.packedRefs[index];
            }
        } else if(opcode == 2) {
            this.ambientFactor = buffer.readUnsignedShort((byte) 14) * -1865706355;
        } else if(3 == opcode) {
            int count = buffer.readUnsignedByte(-1779842671);
            this.conditionIds = new int[count + 1];

            for (int index = 0; index < count; ++index) {
                this.conditionIds[index] = buffer.readUnsignedByte(-705097590);
            }

            this.conditionIds[count] = 9999999;
        } else if(4 == opcode) {
            this.isSolid = true;
        } else if(opcode == 5) {
            this.scale = buffer.readUnsignedByte(-1718753755) * 2290879;
        } else if(opcode == 6) {
            this.translateY = buffer.readUnsignedShort((byte) 14) * -1755289253;
        } else if(opcode == 7) {
            this.translateX = buffer.readUnsignedShort((byte) 14) * 1979143585;
        } else if(opcode == 8) {
            this.brightness = buffer.readUnsignedByte(-13623899) * 1970436879;
        } else if(opcode == 9) {
            this.primaryCondIndex = buffer.readUnsignedByte(-1655954532) * 404623567;
        } else if(opcode == 10) {
            this.secondaryCondIndex = buffer.readUnsignedByte(-1218101838) * -1548635567;
        } else if(opcode == 11) {
            this.heightOffset = buffer.readUnsignedByte(-626308419) * 1823570693;
        } else if(12 == opcode) {
            int count = buffer.readUnsignedByte(-763800072);
            this.altPackedRefs = new int[count];

            for (int index = 0; index < count; ++index) {
                this.altPackedRefs[index] = buffer.readUnsignedShort((byte) 14);
            }

            for (int index = 0; index < count; ++index) {
                this.altPackedRefs[index] = (buffer.readUnsignedShort((byte) 14) << 16) + this.altPackedRefs[index];
            }
        } else if(13 == opcode) {
            int count = buffer.readUnsignedByte(-1061358983);
            this.extraValues = new int[count];

            for (int index = 0; index < count; ++index) {
                this.extraValues[index] = buffer.readInt(-1246086826);
            }
        }

    }

    /**
     * Builds a derived node for reference refIndex, flagged true when the table is absent or the
     * entry is not visible, and applies the entry when the table exists. Only the guard
     * -1959822597 lets it finish. Failures, including an index outside packedRefs or a definition
     * without opcode 1, are wrapped.
     */
    ConditionNode evaluateHidden(ConditionNode node, int refIndex, int guard) {
        try {
            int packed = this.packedRefs[refIndex];
            // The high 16 bits select the table through ConfigTable.getTable.
            DescriptorTable table = ConfigTable.getTable(packed >> 16, (byte) -75);
            // The low 16 bits select the entry inside that table, in the range 0 to 65535.
            int entry = packed & '\uffff';
            if(table == null) {
                if(guard != -1959822597) {
                    throw new IllegalStateException();
                } else {
                    // With no table there is nothing to apply, so the derived node only carries
                    // the flag.
                    return node.derive(true);
                }
            } else {
                boolean missing;
                if(!table.isVisible(entry, 191752191)) {
                    if(guard != -1959822597) {
                        throw new IllegalStateException();
                    }

                    missing = true;
                } else {
                    missing = false;
                }

                // The flag is fixed when the node is derived, and apply runs on the new node, not
                // the caller's.
                ConditionNode result = node.derive(missing);
                result.apply(table, entry);
                return result;
            }
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "ke.i(" + ')');
        }
    }

    /**
     * Same steps as evaluateHidden without a guard: it derives the node with the not-visible flag
     * and applies the entry when the table exists.
     */
    ConditionNode checkHidden(ConditionNode node, int refIndex) {
        int packed = this.packedRefs[refIndex];
        DescriptorTable table = ConfigTable.getTable(packed >> 16, (byte) 2);
        int entry = packed & '\uffff';
        if(table == null) {
            return node.derive(true);
        } else {
            boolean missing = !table.isVisible(entry, 1638743311);
            ConditionNode result = node.derive(missing);
            result.apply(table, entry);
            return result;
        }
    }

    /**
     * Uses node.copy where the hidden checks use derive. It flags true when the table is absent or
     * the entry is not visible, and applies the entry to the copy only when a table exists.
     */
    public ConditionNode checkVisible(ConditionNode node, int refIndex) {
        int packed = this.packedRefs[refIndex];
        DescriptorTable table = ConfigTable.getTable(packed >> 16, (byte) 93);
        int entry = packed & '\uffff';
        if(table == null) {
            return node.copy(true);
        } else {
            boolean missing = !table.isVisible(entry, 2077658795);
            ConditionNode result = node.copy(missing);
            result.apply(table, entry);
            return result;
        }
    }

    /**
     * Same steps as checkVisible: copy flagged true when the table is absent or the entry is not
     * visible, then apply the entry if there is a table.
     */
    public ConditionNode checkVisibleMasked(ConditionNode node, int refIndex) {
        int packed = this.packedRefs[refIndex];
        DescriptorTable table = ConfigTable.getTable(packed >> 16, (byte) 30);
        int entry = packed & '\uffff';
        if(table == null) {
            return node.copy(true);
        } else {
            boolean missing = !table.isVisible(entry, 163474421);
            ConditionNode result = node.copy(missing);
            result.apply(table, entry);
            return result;
        }
    }

    /**
     * Same steps as checkVisible, producing a copy with the not-visible flag and the entry
     * applied.
     */
    public ConditionNode checkShown(ConditionNode node, int refIndex) {
        int packed = this.packedRefs[refIndex];
        DescriptorTable table = ConfigTable.getTable(packed >> 16, (byte) -50);
        int entry = packed & '\uffff';
        if(table == null) {
            return node.copy(true);
        } else {
            boolean missing = !table.isVisible(entry, 55655146);
            ConditionNode result = node.copy(missing);
            result.apply(table, entry);
            return result;
        }
    }

    /**
     * Like checkVisible, but it also uses the alternate reference at the same index when one
     * exists. The flag is then true only when neither entry is visible. An absent primary table
     * returns a flagged copy even if an alternate exists.
     */
    public ConditionNode checkDualVisible(ConditionNode node, int refIndex) {
        int packed = this.packedRefs[refIndex];
        DescriptorTable table = ConfigTable.getTable(packed >> 16, (byte) 32);
        int entry = packed & '\uffff';
        if(table == null) {
            return node.copy(true);
        } else {
            DescriptorTable altTable = null;
            int altEntry = 0;
            // An alternate is looked up only when opcode 12 was decoded and has a slot at
            // refIndex; otherwise altTable stays null.
            if(this.altPackedRefs != null && refIndex < this.altPackedRefs.length) {
                int altPacked = this.altPackedRefs[refIndex];
                altTable = ConfigTable.getTable(altPacked >> 16, (byte) 25);
                altEntry = altPacked & '\uffff';
            }

            // An alternate entry of 0xFFFF counts as no alternate, even when its table exists.
            if(altTable != null && altEntry != '\uffff') {
                // The non-short-circuit & calls isVisible on both tables; the flag is true only if
                // both entries are hidden, for example false when either one is visible.
                boolean missing = !table.isVisible(entry, 1445599525) & !altTable.isVisible(altEntry, 1692230989);
                ConditionNode result = node.copy(missing);
                // The primary entry is applied before the alternate.
                result.apply(table, entry);
                result.apply(altTable, altEntry);
                return result;
            } else {
                boolean missing = !table.isVisible(entry, 210331084);
                ConditionNode result = node.copy(missing);
                result.apply(table, entry);
                return result;
            }
        }
    }

    // The rotation is applied before the entry and undone afterwards.
    ConditionNode checkModeA(ConditionNode node, int refIndex, int orientation) {
        // The rotation turns the copy into the entry's frame, and the inverse turn afterwards
        // brings it back, so each rotation before apply is paired with its inverse after it.
        int packed = this.packedRefs[refIndex];
        DescriptorTable table = ConfigTable.getTable(packed >> 16, (byte) 5);
        int entry = packed & '\uffff';
        if(null == table) {
            return node.copy(true);
        } else {
            boolean missing = !table.isVisible(entry, 1504402760);
            ConditionNode result = node.copy(missing);
            // Only the low two bits count; for example, orientation 6 gives 6 & 3 = 2, a half turn
            // before and after, and 0 or any multiple of 4 applies the entry unrotated.
            int rotation = orientation & 3;
            if(rotation == 1) {
                result.rotate90();
            } else if(2 == rotation) {
                result.rotate180();
            } else if(rotation == 3) {
                result.rotate270();
            }

            // The entry must be applied between the two turns, or it would land in the unrotated
            // frame.
            result.apply(table, entry);
            // 90 is undone by 270, 180 by itself, and 270 by 90, so four quarter turns restore the
            // frame.
            if(rotation == 1) {
                result.rotate270();
            } else if(rotation == 2) {
                result.rotate180();
            } else if(rotation == 3) {
                result.rotate90();
            }

            return result;
        }
    }

    /**
     * Same steps as checkModeA: copy with the not-visible flag, turn by orientation & 3, apply the
     * entry, then undo the turn.
     */
    ConditionNode checkModeB(ConditionNode node, int refIndex, int orientation) {
        int packed = this.packedRefs[refIndex];
        DescriptorTable table = ConfigTable.getTable(packed >> 16, (byte) -40);
        int entry = packed & '\uffff';
        if(null == table) {
            return node.copy(true);
        } else {
            boolean missing = !table.isVisible(entry, 147756987);
            ConditionNode result = node.copy(missing);
            int rotation = orientation & 3;
            if(rotation == 1) {
                result.rotate90();
            } else if(2 == rotation) {
                result.rotate180();
            } else if(rotation == 3) {
                result.rotate270();
            }

            result.apply(table, entry);
            if(rotation == 1) {
                result.rotate270();
            } else if(rotation == 2) {
                result.rotate180();
            } else if(rotation == 3) {
                result.rotate90();
            }

            return result;
        }
    }

    /**
     * Same steps as checkModeA, with the same rotation pairing around apply.
     */
    ConditionNode checkModeC(ConditionNode node, int refIndex, int orientation) {
        int packed = this.packedRefs[refIndex];
        DescriptorTable table = ConfigTable.getTable(packed >> 16, (byte) -40);
        int entry = packed & '\uffff';
        if(null == table) {
            return node.copy(true);
        } else {
            boolean missing = !table.isVisible(entry, 1187669773);
            ConditionNode result = node.copy(missing);
            int rotation = orientation & 3;
            if(rotation == 1) {
                result.rotate90();
            } else if(2 == rotation) {
                result.rotate180();
            } else if(rotation == 3) {
                result.rotate270();
            }

            result.apply(table, entry);
            if(rotation == 1) {
                result.rotate270();
            } else if(rotation == 2) {
                result.rotate180();
            } else if(rotation == 3) {
                result.rotate90();
            }

            return result;
        }
    }

    /**
     * Same steps as checkModeA: turn by orientation & 3, apply the entry, then turn back.
     */
    ConditionNode checkModeD(ConditionNode node, int refIndex, int orientation) {
        int packed = this.packedRefs[refIndex];
        DescriptorTable table = ConfigTable.getTable(packed >> 16, (byte) -6);
        int entry = packed & '\uffff';
        if(null == table) {
            return node.copy(true);
        } else {
            boolean missing = !table.isVisible(entry, 2146656695);
            ConditionNode result = node.copy(missing);
            int rotation = orientation & 3;
            if(rotation == 1) {
                result.rotate90();
            } else if(2 == rotation) {
                result.rotate180();
            } else if(rotation == 3) {
                result.rotate270();
            }

            result.apply(table, entry);
            if(rotation == 1) {
                result.rotate270();
            } else if(rotation == 2) {
                result.rotate180();
            } else if(rotation == 3) {
                result.rotate90();
            }

            return result;
        }
    }

    /**
     * Same steps as checkModeA with guard checks. Only -1290132857 passes, and failures are
     * wrapped by ClientException.wrapAppend. An absent table returns a flagged copy before any
     * guard is checked.
     */
    ConditionNode checkModeMask(ConditionNode node, int refIndex, int orientation, int guard) {
        try {
            int packed = this.packedRefs[refIndex];
            DescriptorTable table = ConfigTable.getTable(packed >> 16, (byte) -24);
            int entry = packed & '\uffff';
            if(null == table) {
                return node.copy(true);
            } else {
                boolean missing;
                if(!table.isVisible(entry, -2468949)) {
                    if(guard != -1290132857) {
                        throw new IllegalStateException();
                    }

                    missing = true;
                } else {
                    missing = false;
                }

                ConditionNode result = node.copy(missing);
                int rotation = orientation & 3;
                if(rotation == 1) {
                    if(guard != -1290132857) {
                        throw new IllegalStateException();
                    }

                    result.rotate90();
                } else if(2 == rotation) {
                    if(guard != -1290132857) {
                        throw new IllegalStateException();
                    }

                    result.rotate180();
                } else if(rotation == 3) {
                    if(guard != -1290132857) {
                        throw new IllegalStateException();
                    }

                    result.rotate270();
                }

                result.apply(table, entry);
                if(rotation == 1) {
                    if(guard != -1290132857) {
                        throw new IllegalStateException();
                    }

                    result.rotate270();
                } else if(rotation == 2) {
                    result.rotate180();
                } else if(rotation == 3) {
                    result.rotate90();
                }

                return result;
            }
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "ke.z(" + ')');
        }
    }

    /**
     * Guarded form of checkVisible. The guard is checked only when the entry is not visible, and
     * checkLink passes the matching value 548528508. An absent table returns a copy flagged true
     * with nothing applied.
     */
    public ConditionNode evaluate(ConditionNode node, int refIndex, int guard) {
        try {
            int packed = this.packedRefs[refIndex];
            DescriptorTable table = ConfigTable.getTable(packed >> 16, (byte) 65);
            int entry = packed & '\uffff';
            if(table == null) {
                return node.copy(true);
            } else {
                boolean missing;
                if(!table.isVisible(entry, 913513948)) {
                    if(guard != 548528508) {
                        throw new IllegalStateException();
                    }

                    missing = true;
                } else {
                    missing = false;
                }

                ConditionNode result = node.copy(missing);
                result.apply(table, entry);
                return result;
            }
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "ke.m(" + ')');
        }
    }

    /**
     * Guarded form of checkDualVisible, where any guard of 25 or more throws at the first check it
     * reaches. The alternate reference is used only when opcode 12 gave a slot at refIndex, its
     * table exists, and its entry is not 0xFFFF.
     */
    public ConditionNode evaluateDual(ConditionNode node, int refIndex, byte guard) {
        try {
            int packed = this.packedRefs[refIndex];
            DescriptorTable table = ConfigTable.getTable(packed >> 16, (byte) -71);
            int entry = packed & '\uffff';
            if(table == null) {
                if(guard >= 25) {
                    throw new IllegalStateException();
                } else {
                    return node.copy(true);
                }
            } else {
                DescriptorTable altTable = null;
                int altEntry = 0;
                // altPackedRefs is null when opcode 12 never appeared, which leaves altTable null
                // and falls through to the single-reference path.
                if(null != this.altPackedRefs) {
                    if(guard >= 25) {
                        throw new IllegalStateException();
                    }

                    if(refIndex < this.altPackedRefs.length) {
                        if(guard >= 25) {
                            throw new IllegalStateException();
                        }

                        int altPacked = this.altPackedRefs[refIndex];
                        altTable = ConfigTable.getTable(altPacked >> 16, (byte) -18);
                        altEntry = altPacked & '\uffff';
                    }
                }

                // A found alternate table whose entry is 0xFFFF skips the pair branch and falls
                // through to the single-reference path below.
                if(altTable != null) {
                    if(guard >= 25) {
                        throw new IllegalStateException();
                    }

                    // The 0xFFFF test is made only after the table fetch succeeds, so an absent
                    // alternate table and an empty alternate entry take the same path.
                    if(altEntry != '\uffff') {
                        boolean missing;
                        if(!table.isVisible(entry, 1942068616)) {
                            if(guard >= 25) {
                                throw new IllegalStateException();
                            }

                            missing = true;
                        } else {
                            missing = false;
                        }

                        boolean altMissing;
                        if(!altTable.isVisible(altEntry, 879606691)) {
                            if(guard >= 25) {
                                throw new IllegalStateException();
                            }

                            altMissing = true;
                        } else {
                            altMissing = false;
                        }

                        // Flagged only when both entries are hidden; for example, a visible
                        // primary with a hidden alternate gives false.
                        boolean bothMissing = missing & altMissing;
                        ConditionNode result = node.copy(bothMissing);
                        result.apply(table, entry);
                        result.apply(altTable, altEntry);
                        return result;
                    }

                    // Reached only when the alternate entry is 0xFFFF; the guard is checked again
                    // before falling through.
                    if(guard >= 25) {
                        throw new IllegalStateException();
                    }
                }

                // Single-reference result, as in evaluate: the flag comes from the primary entry
                // alone.
                boolean missing = !table.isVisible(entry, 53443761);
                ConditionNode result = node.copy(missing);
                result.apply(table, entry);
                return result;
            }
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "ke.x(" + ')');
        }
    }

    /**
     * Combines this definition's reference at refIndex with the reference of other at otherIndex,
     * and flags the result only when both entries are hidden. When both tables exist, applyPair
     * receives this definition's conditionIds, which is null if opcode 3 never appeared. Only the
     * guard -264937213 passes.
     */
    public ConditionNode checkLink(ConditionNode node, int refIndex, ObjectDefinition3 other, int otherIndex, int guard) {
        try {
            int packed = this.packedRefs[refIndex];
            DescriptorTable table = ConfigTable.getTable(packed >> 16, (byte) -10);
            int entry = packed & '\uffff';
            if(null == table) {
                if(guard != -264937213) {
                    throw new IllegalStateException();
                } else {
                    // Without this table the result depends only on other, through evaluate with
                    // its matching guard.
                    return other.evaluate(node, otherIndex, 548528508);
                }
            } else {
                // packed is reused for the other definition's reference; this table and entry were
                // already split out above.
                packed = other.packedRefs[otherIndex];
                DescriptorTable otherTable = ConfigTable.getTable(packed >> 16, (byte) 65);
                int otherEntry = packed & '\uffff';
                // Without the other table, the result is this definition's single-reference copy,
                // as evaluate would give.
                if(otherTable == null) {
                    if(guard != -264937213) {
                        throw new IllegalStateException();
                    } else {
                        boolean missing = !table.isVisible(entry, 1892091747);
                        ConditionNode result = node.copy(missing);
                        result.apply(table, entry);
                        return result;
                    }
                } else {
                    boolean missing;
                    if(!table.isVisible(entry, 459705360)) {
                        if(guard != -264937213) {
                            throw new IllegalStateException();
                        }

                        missing = true;
                    } else {
                        missing = false;
                    }

                    // The &= runs isVisible on the other table even when this entry is visible,
                    // and keeps the flag only if both are hidden.
                    missing &= !otherTable.isVisible(otherEntry, 86323487);
                    ConditionNode result = node.copy(missing);
                    // The pair is applied in one call, this entry first and the other second,
                    // along with this definition's conditionIds.
                    result.applyPair(table, entry, otherTable, otherEntry, this.conditionIds);
                    return result;
                }
            }
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "ke.u(" + ')');
        }
    }

    /**
     * Same steps as checkHidden: derive the node with the not-visible flag, and apply the entry
     * when the table exists.
     */
    ConditionNode checkHiddenAlt(ConditionNode node, int refIndex) {
        int packed = this.packedRefs[refIndex];
        DescriptorTable table = ConfigTable.getTable(packed >> 16, (byte) 97);
        int entry = packed & '\uffff';
        if(table == null) {
            return node.derive(true);
        } else {
            boolean missing = !table.isVisible(entry, 48949723);
            ConditionNode result = node.derive(missing);
            result.apply(table, entry);
            return result;
        }
    }

    /**
     * Same steps as checkHidden, producing a derived node with the not-visible flag and the entry
     * applied when a table is found.
     */
    ConditionNode checkHiddenAlt2(ConditionNode node, int refIndex) {
        int packed = this.packedRefs[refIndex];
        DescriptorTable table = ConfigTable.getTable(packed >> 16, (byte) 40);
        int entry = packed & '\uffff';
        if(table == null) {
            return node.derive(true);
        } else {
            boolean missing = !table.isVisible(entry, 1569700657);
            ConditionNode result = node.derive(missing);
            result.apply(table, entry);
            return result;
        }
    }

    /**
     * Same decision path as checkLink without guard checks or exception wrapping. It falls back to
     * other.evaluate when this table is absent, and to a single-reference copy when the other
     * table is absent.
     */
    public ConditionNode checkLinkPlain(ConditionNode node, int refIndex, ObjectDefinition3 other, int otherIndex) {
        int packed = this.packedRefs[refIndex];
        DescriptorTable table = ConfigTable.getTable(packed >> 16, (byte) 72);
        int entry = packed & '\uffff';
        // other.evaluate is called with its passing guard, so the fallback never throws from a
        // guard.
        if(null == table) {
            return other.evaluate(node, otherIndex, 548528508);
        } else {
            packed = other.packedRefs[otherIndex];
            DescriptorTable otherTable = ConfigTable.getTable(packed >> 16, (byte) 45);
            int otherEntry = packed & '\uffff';
            if(otherTable == null) {
                boolean missing = !table.isVisible(entry, 880595519);
                ConditionNode result = node.copy(missing);
                result.apply(table, entry);
                return result;
            } else {
                // Both isVisible calls always run because of the non-short-circuit &; the flag
                // holds only when both entries are hidden.
                boolean missing = !table.isVisible(entry, 374999002) & !otherTable.isVisible(otherEntry, 572195583);
                ConditionNode result = node.copy(missing);
                // conditionIds comes from this definition, not from other, and is null when opcode
                // 3 was never decoded.
                result.applyPair(table, entry, otherTable, otherEntry, this.conditionIds);
                return result;
            }
        }
    }
}
