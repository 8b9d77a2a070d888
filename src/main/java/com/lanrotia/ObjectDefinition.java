/*
 * Holds one decoded definition record per numeric id and keeps it in a shared LRU cache. A lookup
 * such as getObject first checks configCache. On a miss it requests (32, id) from the config
 * archive, builds a default instance and runs decodeAll, which passes each opcode to decodeField
 * until a zero opcode ends the record. The decoded ids then drive lazy Model and Graphics2 loading
 * through ModelLoader and InterfaceIds, with each result memoised in modelCache or spriteCache
 * under its id. Records carrying a child table can be resolved to another definition from the
 * current variable values. setArchives must run before any lookup, because every loader reads the
 * static archive fields it sets.
 */
package com.lanrotia;

public class ObjectDefinition extends BaseDefinition {

    /**
     * Serves as the end-of-record opcode in the decode loops, and as a multiplier that gives zero
     * defaults in the constructor.
     */
    public static final int ZERO = 0;
    /**
     * Compared against decoded variable references, sprite ids and child ids to mean that no value
     * is present.
     */
    public static final int NO_VALUE = -1;
    /**
     * Keyed by definition id and holding 64 entries, this cache is shared by getObject,
     * fetchObject and loadObject, so once an id is cached all three return the same instance.
     */
    public static LruCache configCache = new LruCache(64);
    /**
     * Shared by every model loader whichever field supplied the id, so two fields that hold the
     * same id get the same cached Model.
     */
    public static LruCache modelCache = new LruCache(64);
    /**
     * Holds 20 entries, so sprites are evicted sooner than definitions or models.
     */
    public static LruCache spriteCache = new LruCache(20);
    /**
     * decodeField writes these public values as the read operand times a fixed constant, so they
     * generally do not hold the raw decoded number.
     */
    public int scaleX;
    public int scaleY;
    public int seqId;
    public int contrast;
    public int ambient;
    public int heightOffset;
    public int shadow;
    /**
     * Set only by opcodes 17 and 18. It holds childCount + 1 read ids, with 65535 mapped to -1,
     * followed by one final slot for the opcode 18 extra id or -1.
     */
    public int[] childIds;
    /**
     * Config archive installed by setArchives and read by every lookup method on a cache miss.
     */
    static ArchiveLoader archive;
    /**
     * When this field, compared through the factor 1280972643, is not NO_VALUE, it takes priority
     * over secondaryIndex during child resolution.
     */
    int primaryVarIndex;
    int secondaryIndex;
    int spriteId;
    int model3Id;
    int walkSeqId;
    int modelId2;
    int modelId;
    /**
     * Template whose "%1" markers the format methods replace. It starts empty, so a record without
     * opcode 8 formats to an empty string.
     */
    String text;

    /**
     * Gives the defaults for a record with no opcodes. decodeField overwrites only the fields
     * whose opcodes appear, so these values remain for everything else. The constants are stored
     * values, not raw ones. The 65535 cases in decodeField reset primaryVarIndex and
     * secondaryIndex to exactly these stored values.
     */
    ObjectDefinition() {
        try {
            spriteId = 1399471381;
            scaleY = -1021401571;
            seqId = -542708550;
            model3Id = 366714953;
            walkSeqId = -925154825;
            modelId2 = 1159431607;
            modelId = 444674815;
            scaleX = ZERO * 2097022647;
            contrast = ZERO * -1812745837;
            ambient = 1480321103;
            text = "";
            heightOffset = 811176601;
            shadow = ZERO * 906138617;
            primaryVarIndex = 209706421;
            secondaryIndex = -1188503865;
        } catch (final RuntimeException runtimeexception) {
            // Any runtime failure is rethrown through ClientException.wrapAppend with a tag naming
            // the method; the wrapped methods below use the same pattern.
            throw ClientException.wrapAppend(runtimeexception, "jc.<init>(" + ')');
        }
    }

    /**
     * Installs the archives every loader reads. Definitions come from configArchive, model and
     * sprite loading both use modelArchive through ArchiveHolder, and sprite loading also takes
     * spriteArchive through SpriteArchiveHolder.
     */
    public static void setArchives(final ArchiveLoader configArchive, final ArchiveLoader modelArchive, final ArchiveLoader spriteArchive) {
        ObjectDefinition.archive = configArchive;
        ArchiveHolder.archive = modelArchive;
        SpriteArchiveHolder.archive = spriteArchive;
    }

    /**
     * Makes the same three assignments as setArchives; whichever setter runs last decides the
     * archives in use.
     */
    public static void setArchivesAlt(final ArchiveLoader configArchive, final ArchiveLoader modelArchive, final ArchiveLoader spriteArchive) {
        ObjectDefinition.archive = configArchive;
        ArchiveHolder.archive = modelArchive;
        SpriteArchiveHolder.archive = spriteArchive;
    }

    /**
     * Makes the same three assignments again, so it is interchangeable with setArchives and
     * setArchivesAlt.
     */
    public static void setArchivesExtra(final ArchiveLoader configArchive, final ArchiveLoader modelArchive, final ArchiveLoader spriteArchive) {
        ObjectDefinition.archive = configArchive;
        ArchiveHolder.archive = modelArchive;
        SpriteArchiveHolder.archive = spriteArchive;
    }

    /**
     * Returns the cached definition for id i, or builds one by fetching the record bytes, decoding
     * them into a fresh default instance and caching it. When the archive returns no data, the
     * default instance is still cached and returned. A missing id therefore never yields null and
     * is not fetched again while it stays cached.
     */
    public static ObjectDefinition getObject(final int i) {
        ObjectDefinition definition = (ObjectDefinition) ObjectDefinition.configCache.get(i);
        if (definition != null) {
            return definition;
        } else {
            final byte[] data = ObjectDefinition.archive.getFileDataNoKeys(32, i, -452947993);
            definition = new ObjectDefinition();
            if (data != null) {
                // The second argument must be below the bound checked at the end of decodeAll, or
                // the call throws after the record has been read.
                definition.decodeAll(new PacketBuffer2(data), -2120623434);
            }
            // put takes the value first and the key second.
            ObjectDefinition.configCache.put(definition, i);
            return definition;
        }
    }

    /**
     * Performs the same lookup and decode as getObject against the same configCache, so the two
     * give identical results for an id.
     */
    public static ObjectDefinition fetchObject(final int i) {
        ObjectDefinition definition = (ObjectDefinition) ObjectDefinition.configCache.get(i);
        if (definition != null) {
            return definition;
        } else {
            final byte[] data = ObjectDefinition.archive.getFileDataNoKeys(32, i, 1656642983);
            definition = new ObjectDefinition();
            if (data != null) {
                definition.decodeAll(new PacketBuffer2(data), -2137839658);
            }
            ObjectDefinition.configCache.put(definition, i);
            return definition;
        }
    }

    /**
     * Matches getObject except that the instance is created before the fetch; the cached outcome
     * is the same.
     */
    public static ObjectDefinition loadObject(final int i) {
        ObjectDefinition definition = (ObjectDefinition) ObjectDefinition.configCache.get(i);
        if (definition != null) {
            return definition;
        } else {
            definition = new ObjectDefinition();
            final byte[] data = ObjectDefinition.archive.getFileDataNoKeys(32, i, 47494692);
            if (data != null) {
                final PacketBuffer2 buffer = new PacketBuffer2(data);
                definition.decodeAll(buffer, -2121989340);
            }
            ObjectDefinition.configCache.put(definition, i);
            return definition;
        }
    }

    /**
     * Replaces every "%1" in text with value as formatted by TextFormatter.format, rescanning from
     * the start after each replacement. For text "%1 of %1" both markers are replaced. Text
     * without a marker, including the empty default, comes back unchanged.
     */
    public String formatText(final int value) {
        String result = text;
        for (; ; ) {
            final int i = result.indexOf("%1");
            if (i < 0) {
                break;
            }
            // Splices the formatted value between the text before the marker and the text after
            // its two characters.
            result = new StringBuilder(result.substring(0, i)).append(TextFormatter.format(value, false, 277221502)).append(result.substring(i + 2)).toString();
        }
        return result;
    }

    /**
     * Reads opcode bytes and hands each one to decodeField with the guard value decodeField
     * expects, so every listed opcode is applied. Opcode 0 ends the record, and nothing after it
     * is read.
     */
    void decodeAll(final PacketBuffer2 buffer, final int i) {
        try {
            for (; ; ) {
                final int opcode = buffer.readUnsignedByte(-390910925);
                if (ZERO == opcode) {
                    break;
                }
                this.decodeField(buffer, opcode, 1269496963);
            }
            // This check runs only after the whole record is consumed. All three lookups pass
            // values below -2092800607; a larger i throws even though the fields are already
            // filled.
            if (i >= -2092800607) {
                throw new IllegalStateException();
            }
        } catch (final RuntimeException runtimeexception) {
            throw ClientException.wrapAppend(runtimeexception, "jc.t(" + ')');
        }
    }

    /**
     * Runs the same opcode loop as decodeAll without the trailing check or exception wrapping,
     * returning on opcode 0.
     */
    void decode(final PacketBuffer2 buffer) {
        for (; ; ) {
            final int opcode = buffer.readUnsignedByte(-459767429);
            if (ZERO == opcode) {
                return;
            }
            this.decodeField(buffer, opcode, 1269496963);
        }
    }

    /**
     * Applies one opcode, reading its operand from buffer. Opcodes 1 and 3 to 6 read nullable
     * smarts into spriteId, model3Id, modelId2, walkSeqId and modelId. Opcode 2 reads a medium
     * into scaleY; 7, 10 and 13 read signed shorts into scaleX, contrast and shadow; 8 reads text;
     * 9 and 14 read unsigned shorts into seqId and ambient; 12 reads a byte into heightOffset.
     * Opcodes 17 and 18 read the child table. i must be 1269496963, otherwise some opcodes return
     * unread and others throw.
     */
    void decodeField(final PacketBuffer2 buffer, final int opcode, final int i) {
        try {
            if (1 == opcode) {
                if (i != 1269496963) {
                    return;
                }
                // Stored times -1399471381. Every sprite loader multiplies spriteId by -964831805
                // before use.
                spriteId = buffer.readSmartNullable(-1898706638) * (-1399471381);
            } else if (2 == opcode) {
                if (i != 1269496963) {
                    return;
                }
                scaleY = ((buffer.readMedium(-1246086826)) * 534862307);
            } else if (opcode == 3) {
                if (i != 1269496963) {
                    throw new IllegalStateException();
                }
                model3Id = ((buffer.readSmartNullable(-1800246551)) * -366714953);
            } else if (opcode == 4) {
                if (i != 1269496963) {
                    throw new IllegalStateException();
                }
                modelId2 = ((buffer.readSmartNullable(-1798472117)) * -1159431607);
            } else if (5 == opcode) {
                if (i != 1269496963) {
                    return;
                }
                walkSeqId = ((buffer.readSmartNullable(-1701498624)) * 925154825);
            } else if (6 == opcode) {
                // Opcode 6 is the only branch that applies without checking i.
                modelId = ((buffer.readSmartNullable(-1851511719)) * -444674815);
            } else if (7 == opcode) {
                if (i != 1269496963) {
                    throw new IllegalStateException();
                }
                scaleX = ((buffer.readSignedShortChecked(1758770970)) * -51495557);
            } else if (8 == opcode) {
                if (i != 1269496963) {
                    return;
                }
                text = buffer.readCString((byte) -1);
            } else if (opcode == 9) {
                if (i != 1269496963) {
                    throw new IllegalStateException();
                }
                seqId = ((buffer.readUnsignedShort((byte) 14)) * -1848453249);
            } else if (opcode == 10) {
                if (i != 1269496963) {
                    throw new IllegalStateException();
                }
                contrast = ((buffer.readSignedShortChecked(1695235244)) * -1792423527);
            } else if (opcode == 11) {
                if (i != 1269496963) {
                    throw new IllegalStateException();
                }
                // Consumes no operand bytes and sets ambient straight to zero, replacing any value
                // an earlier opcode 14 set.
                ambient = 0;
            } else if (12 == opcode) {
                if (i != 1269496963) {
                    throw new IllegalStateException();
                }
                heightOffset = ((buffer.readUnsignedByte(-1984744223)) * -811176601);
            } else if (13 == opcode) {
                if (i != 1269496963) {
                    throw new IllegalStateException();
                }
                shadow = ((buffer.readSignedShortChecked(2020489876)) * 742361627);
            } else if (14 == opcode) {

                if (i != 1269496963) {
                    return;
                }

                ambient = ((buffer.readUnsignedShort((byte) 14)) * -1480321103);
            } else {
                // Opcode 17 falls straight through to the shared table read, and opcode 18 reaches
                // it after passing both checks. Any other opcode returns here without reading
                // anything.
                if (opcode != 17) {
                    if (i != 1269496963) {
                        throw new IllegalStateException();
                    }
                    if (18 != opcode) {
                        return;
                    }
                    if (i != 1269496963) {
                        throw new IllegalStateException();
                    }
                }
                // Opcodes 17 and 18: variable references followed by the child ids
                primaryVarIndex = ((buffer.readUnsignedShort((byte) 14)) * -209706421);
                // When the value compared through the factor 1280972643 equals 65535, the field is
                // reset to the constructor's stored default. This gives the same state as a record
                // without the opcode.
                if (1280972643 * primaryVarIndex == 65535) {
                    if (i != 1269496963) {
                        throw new IllegalStateException();
                    }
                    primaryVarIndex = 209706421;
                }
                secondaryIndex = ((buffer.readUnsignedShort((byte) 14)) * 1188503865);
                // Applies the same 65535 rule to secondaryIndex, compared through the factor
                // 200244489 and reset to the constructor's stored default.
                if (secondaryIndex * 200244489 == 65535) {
                    if (i != 1269496963) {
                        throw new IllegalStateException();
                    }

                    secondaryIndex = -1188503865;
                }
                // Stays -1 for opcode 17. Opcode 18 reads one more unsigned short here, and 65535
                // is mapped to -1.
                int varbitId = -1;
                if (opcode == 18) {
                    if (i != 1269496963) {
                        throw new IllegalStateException();
                    }
                    varbitId = buffer.readUnsignedShort((byte) 14);
                    if (65535 == varbitId) {
                        varbitId = -1;
                    }
                }

                // The loop below reads childCount + 1 ids, so a count byte of 0 still reads one
                // id.
                final int childCount = buffer.readUnsignedByte(3799817);

                // Two slots beyond childCount: indices 0 to childCount take the read ids, and the
                // last takes varbitId. For a count byte of 2 the array has 4 entries, three read
                // ids followed by varbitId.
                childIds = new int[childCount + 2];
                for (int j = 0; j <= childCount; ++j) {
                    if (i != 1269496963) {
                        throw new IllegalStateException();
                    }
                    childIds[j] = buffer.readUnsignedShort((byte) 14);
                    // Mapping 65535 to -1 makes resolution return null for this slot instead of
                    // fetching a definition.
                    if (childIds[j] == 65535) {
                        if (i != 1269496963) {
                            throw new IllegalStateException();
                        }
                        childIds[j] = -1;
                    }
                }

                // This final slot is the fallback that resolution uses when the variable value is
                // negative or too large.
                childIds[childCount + 1] = varbitId;
            }
        } catch (final RuntimeException runtimeexception) {
            throw ClientException.wrapAppend(runtimeexception, "jc.d(" + ')');
        }
    }

    /**
     * Uses the same opcode handling and stored values as decodeField without the guard parameter
     * or exception wrapping. Unlisted opcodes are ignored without reading.
     */
    void decodeFieldUnchecked(final PacketBuffer2 buffer, final int opcode) {
        if (1 == opcode) {
            spriteId = buffer.readSmartNullable(-1701276138) * -1399471381;
        } else if (2 == opcode) {
            scaleY = buffer.readMedium(-1246086826) * 534862307;
        } else if (opcode == 3) {
            model3Id = buffer.readSmartNullable(-1773440822) * -366714953;
        } else if (opcode == 4) {
            modelId2 = buffer.readSmartNullable(-1814262991) * -1159431607;
        } else if (5 == opcode) {
            walkSeqId = buffer.readSmartNullable(-1859704453) * 925154825;
        } else if (6 == opcode) {
            modelId = buffer.readSmartNullable(-1858693515) * -444674815;
        } else if (7 == opcode) {
            scaleX = buffer.readSignedShortChecked(1950740974) * -51495557;
        } else if (8 == opcode) {
            text = buffer.readCString((byte) -1);
        } else if (opcode == 9) {
            seqId = buffer.readUnsignedShort((byte) 14) * -1848453249;
        } else if (opcode == 10) {
            contrast = buffer.readSignedShortChecked(1531987478) * -1792423527;
        } else if (opcode == 11) {
            ambient = 0;
        } else if (12 == opcode) {
            heightOffset = buffer.readUnsignedByte(-1826431276) * -811176601;
        } else if (13 == opcode) {
            shadow = buffer.readSignedShortChecked(1962066559) * 742361627;
        } else if (14 == opcode) {
            ambient = buffer.readUnsignedShort((byte) 14) * -1480321103;
        } else if (opcode == 17 || 18 == opcode) {
            primaryVarIndex = buffer.readUnsignedShort((byte) 14) * -209706421;
            // Applies the same 65535 reset to the constructor default as decodeField.
            if (1280972643 * primaryVarIndex == 65535) {
                primaryVarIndex = 209706421;
            }
            secondaryIndex = buffer.readUnsignedShort((byte) 14) * 1188503865;
            if (secondaryIndex * 200244489 == 65535) {
                secondaryIndex = -1188503865;
            }
            int varbitId = -1;
            if (opcode == 18) {
                varbitId = buffer.readUnsignedShort((byte) 14);
                if (65535 == varbitId) {
                    varbitId = -1;
                }
            }
            // As in decodeField, childCount + 1 ids are read, followed by the varbitId slot.
            final int childCount = buffer.readUnsignedByte(-218725380);
            childIds = new int[childCount + 2];
            for (int j = 0; j <= childCount; ++j) {
                childIds[j] = buffer.readUnsignedShort((byte) 14);
                if (childIds[j] == 65535) {
                    childIds[j] = -1;
                }
            }
            childIds[childCount + 1] = varbitId;
        }
    }

    /**
     * Loads the Model whose id is modelId times -1247137023, returning null when that id is
     * negative. Results are memoised in modelCache under that id. A null load is not cached, so it
     * is retried on the next call. b must exceed 4 on the null and cache-hit paths, which
     * otherwise throw; a fresh load skips the check.
     */
    public Model loadModelQ(final byte b) {
        try {
            if (modelId * -1247137023 < 0) {
                if (b <= 4) {
                    throw new IllegalStateException();
                }

                return null;
            }
            Model model = (Model) ObjectDefinition.modelCache.get(modelId * -1247137023);
            if (model != null) {
                if (b <= 4) {
                    throw new IllegalStateException();
                }

                return model;
            }
            // The byte argument to ModelLoader.load differs among the loaders, which otherwise
            // follow the same cache-then-load path.
            model = ModelLoader.load(ArchiveHolder.archive, -1247137023 * modelId, ZERO, (byte) 14);
            if (null != model) {
                ObjectDefinition.modelCache.put(model, modelId * -1247137023);
            }
            return model;
        } catch (final RuntimeException runtimeexception) {
            throw ClientException.wrapAppend(runtimeexception, "jc.x(" + ')');
        }
    }

    /**
     * Follows the same path as loadModelQ without the b check, and shares its cache entries for
     * modelId.
     */
    public Model loadModelQAlt() {
        if (modelId * -1247137023 < 0) {
            return null;
        }
        Model model = (Model) ObjectDefinition.modelCache.get(modelId * -1247137023);
        if (model != null) {
            return model;
        }
        model = ModelLoader.load(ArchiveHolder.archive, -1247137023 * modelId, ZERO, (byte) 73);
        if (null != model) {
            ObjectDefinition.modelCache.put(model, modelId * -1247137023);
        }
        return model;
    }

    /**
     * Follows the same cache-then-load path for modelId2 times 914659321. Because modelCache is
     * keyed only by id, a modelId2 equal to another field's id returns the Model that field's
     * loader cached.
     */
    public Model loadSecondaryModel() {
        if (914659321 * modelId2 < 0) {
            return null;
        }
        Model model = (Model) ObjectDefinition.modelCache.get(914659321 * modelId2);
        if (model != null) {
            return model;
        }
        model = ModelLoader.load(ArchiveHolder.archive, modelId2 * 914659321, 0, (byte) 66);
        if (null != model) {
            ObjectDefinition.modelCache.put(model, 914659321 * modelId2);
        }
        return model;
    }

    /**
     * Works like loadSecondaryModel, but i must be 1238563783. Other values throw on the
     * negative-id path and before caching a fresh load, while a cache hit returns unchecked.
     */
    public Model loadSecondaryModelChecked(final int i) {
        try {
            if (914659321 * modelId2 < 0) {
                if (i != 1238563783) {
                    throw new IllegalStateException();
                }

                return null;
            }
            Model model = (Model) ObjectDefinition.modelCache.get(914659321 * modelId2);
            if (model != null) {
                return model;
            }
            model = ModelLoader.load(ArchiveHolder.archive, modelId2 * 914659321, ZERO, (byte) 22);
            if (null != model) {
                if (i != 1238563783) {
                    throw new IllegalStateException();
                }
                ObjectDefinition.modelCache.put(model, 914659321 * modelId2);
            }
            return model;
        } catch (final RuntimeException runtimeexception) {
            throw ClientException.wrapAppend(runtimeexception, "jc.u(" + ')');
        }
    }

    /**
     * Follows the same path for model3Id, read through the factor 1235594759; a negative id gives
     * null.
     */
    public Model loadModelL() {
        if (1235594759 * model3Id < 0) {
            return null;
        }
        Model model = (Model) ObjectDefinition.modelCache.get(model3Id * 1235594759);
        if (null != model) {
            return model;
        }
        model = ModelLoader.load(ArchiveHolder.archive, model3Id * 1235594759, 0, (byte) 64);
        if (model != null) {
            ObjectDefinition.modelCache.put(model, model3Id * 1235594759);
        }
        return model;
    }

    /**
     * Follows the same path for walkSeqId, read through the factor 2008035385, and passes the
     * result on to ModelLoader.load.
     */
    public Model loadModelS() {
        if (2008035385 * walkSeqId < 0) {
            return null;
        }
        Model model = (Model) ObjectDefinition.modelCache.get(walkSeqId * 2008035385);
        if (model != null) {
            return model;
        }
        model = ModelLoader.load(ArchiveHolder.archive, walkSeqId * 2008035385, ZERO, (byte) 58);
        if (null != model) {
            ObjectDefinition.modelCache.put(model, walkSeqId * 2008035385);
        }
        return model;
    }

    /**
     * Works like loadModelL, but i must be below -1438209299, or the null and cache-hit paths
     * throw; fresh loads skip the check.
     */
    public Model loadModelFromL(final int i) {
        try {
            if (1235594759 * model3Id < 0) {
                if (i >= -1438209299) {
                    throw new IllegalStateException();
                }

                return null;
            }
            Model model = (Model) ObjectDefinition.modelCache.get(model3Id * 1235594759);
            if (null != model) {
                if (i >= -1438209299) {
                    throw new IllegalStateException();
                }

                return model;
            }
            model = ModelLoader.load(ArchiveHolder.archive, model3Id * 1235594759, ZERO, (byte) 90);
            if (model != null) {
                ObjectDefinition.modelCache.put(model, model3Id * 1235594759);
            }
            return model;
        } catch (final RuntimeException runtimeexception) {
            throw ClientException.wrapAppend(runtimeexception, "jc.z(" + ')');
        }
    }

    /**
     * Uses the same walkSeqId path as loadModelS, differing only in the byte passed to
     * ModelLoader.load. A model cached by either method is returned by both.
     */
    public Model loadModelS2() {
        if (2008035385 * walkSeqId < 0) {
            return null;
        }
        Model model = (Model) ObjectDefinition.modelCache.get(walkSeqId * 2008035385);
        if (model != null) {
            return model;
        }
        model = ModelLoader.load(ArchiveHolder.archive, walkSeqId * 2008035385, ZERO, (byte) 17);
        if (null != model) {
            ObjectDefinition.modelCache.put(model, walkSeqId * 2008035385);
        }
        return model;
    }

    /**
     * Another walkSeqId loader that shares cache entries with loadModelS and loadModelS2.
     */
    public Model loadModelS3() {
        if (2008035385 * walkSeqId < 0) {
            return null;
        }
        Model model = (Model) ObjectDefinition.modelCache.get(walkSeqId * 2008035385);
        if (model != null) {
            return model;
        }
        model = ModelLoader.load(ArchiveHolder.archive, walkSeqId * 2008035385, ZERO, (byte) 23);
        if (null != model) {
            ObjectDefinition.modelCache.put(model, walkSeqId * 2008035385);
        }
        return model;
    }

    // Picks the child definition selected by the current variable value; the last entry is the default
    public final ObjectDefinition resolveVariant(final int i) {
        // i must be -1013982265. Any other value throws on every path except one: when no variable
        // value applies and the final slot is -1, null is returned unchecked.
        try {
            // Stays -1 when neither index is set, which sends selection to the final slot.
            int varbitValue = -1;
            if (NO_VALUE != 1280972643 * this.primaryVarIndex) {
                if (i != -1013982265) {
                    throw new IllegalStateException();
                }

                // The packed lookup through VarBits.getVarbitPacked is used whenever
                // primaryVarIndex is set, even if secondaryIndex is also set.
                varbitValue = VarBits.getVarbitPacked(1280972643 * this.primaryVarIndex);
            } else if (200244489 * this.secondaryIndex != NO_VALUE) {
                if (i != -1013982265) {
                    throw new IllegalStateException();
                }
                // Without a primary reference, the value comes straight from VarBits.varpValues at
                // the secondary index.
                varbitValue = VarBits.varpValues[200244489 * this.secondaryIndex];
            }
            int childIndex;
            // Values from 0 to length - 2 pick the matching entry, so the last read child is
            // reachable; larger values fall to the final slot. With childIds {10, 11, 12, 20}, a
            // value of 1 gives 11, and 3 or 7 gives 20. This needs childIds set by opcode 17 or
            // 18.
            if (varbitValue >= 0) {
                if (i != -1013982265) {
                    throw new IllegalStateException();
                }
                if (varbitValue < childIds.length - 1) {
                    childIndex = childIds[varbitValue];
                } else {
                    if (i != -1013982265) {
                        throw new IllegalStateException();
                    }
                    childIndex = childIds[childIds.length - 1];
                }
            } else {
                childIndex = childIds[childIds.length - 1];
            }

            // A -1 here comes from a 65535 entry or an opcode 17 fallback and yields null.
            // Otherwise the child is fetched through getObject and its cache.
            if (NO_VALUE != childIndex) {
                if (i != -1013982265) {
                    throw new IllegalStateException();
                }

                final ObjectDefinition nextObj = ObjectDefinition.getObject(childIndex);
                return nextObj;
            } else {
                return null;
            }
        } catch (final RuntimeException runtimeexception) {
            throw ClientException.wrapAppend(runtimeexception, "jc.h(" + ')');
        }
    }

    /**
     * Uses the same selection as resolveVariant without the guard or exception wrapping. childIds
     * must be set by opcode 17 or 18, because the final slot is read even when no variable
     * applies.
     */
    public final ObjectDefinition resolveNext() {
        int validVarbitValue = -1;
        if (NO_VALUE != 1280972643 * primaryVarIndex) {
            validVarbitValue = VarBits.getVarbitPacked(1280972643 * primaryVarIndex);
        } else if (200244489 * secondaryIndex != NO_VALUE) {
            validVarbitValue = VarBits.varpValues[200244489 * secondaryIndex];
        }
        int childIndex;
        if (validVarbitValue >= 0 && validVarbitValue < childIds.length - 1) {
            childIndex = childIds[validVarbitValue];
        } else {
            childIndex = childIds[childIds.length - 1];
        }

        if (NO_VALUE != childIndex) {
            final ObjectDefinition nextObj = ObjectDefinition.getObject(childIndex);
            return nextObj;
        } else {
            return null;
        }
    }

    /**
     * Performs the same selection and fetch as resolveNext, giving identical results for the same
     * variable state.
     */
    public final ObjectDefinition resolveNextAlt() {
        int validVarbitValue = -1;
        if (NO_VALUE != 1280972643 * primaryVarIndex) {
            validVarbitValue = VarBits.getVarbitPacked(1280972643 * primaryVarIndex);
        } else if (200244489 * secondaryIndex != NO_VALUE) {
            validVarbitValue = VarBits.varpValues[200244489 * secondaryIndex];
        }
        int childIndex;
        if (validVarbitValue >= 0 && validVarbitValue < childIds.length - 1) {
            childIndex = childIds[validVarbitValue];
        } else {
            childIndex = childIds[childIds.length - 1];
        }

        if (NO_VALUE != childIndex) {
            final ObjectDefinition nextObj = ObjectDefinition.getObject(childIndex);
            return nextObj;
        } else {
            return null;
        }
    }

    /**
     * Loads the graphic for spriteId times -964831805 through InterfaceIds.loadGraphic, passing
     * both the model and sprite archives. The result is memoised in the 20-entry spriteCache.
     * Unlike the model loaders, only exactly -1 means no sprite, so other negative ids are looked
     * up. b must exceed 3 on the null path and before caching a fresh load; a cache hit skips the
     * check.
     */
    public Graphics2 loadSprite(final byte b) {
        try {
            if (spriteId * -964831805 == NO_VALUE) {
                if (b <= 3) {
                    throw new IllegalStateException();
                }

                return null;
            }
            Graphics2 sprite = (Graphics2) ObjectDefinition.spriteCache.get(spriteId * -964831805);
            if (sprite != null) {
                return sprite;
            }
            sprite = InterfaceIds.loadGraphic(ArchiveHolder.archive, SpriteArchiveHolder.archive, spriteId * -964831805, ZERO, -1321263413);
            if (null != sprite) {
                if (b <= 3) {
                    throw new IllegalStateException();
                }
                ObjectDefinition.spriteCache.put(sprite, -964831805 * spriteId);
            }
            return sprite;
        } catch (final RuntimeException runtimeexception) {
            throw ClientException.wrapAppend(runtimeexception, "jc.y(" + ')');
        }
    }

    /**
     * Works like loadSprite without the b check, sharing the same spriteCache entries.
     */
    public Graphics2 loadSpriteA() {
        if (spriteId * -964831805 == NO_VALUE) {
            return null;
        }
        Graphics2 sprite = (Graphics2) ObjectDefinition.spriteCache.get(spriteId * -964831805);
        if (sprite != null) {
            return sprite;
        }
        sprite = InterfaceIds.loadGraphic(ArchiveHolder.archive, SpriteArchiveHolder.archive, spriteId * -964831805, ZERO, -1916180620);
        if (null != sprite) {
            ObjectDefinition.spriteCache.put(sprite, -964831805 * spriteId);
        }
        return sprite;
    }

    /**
     * Identical to loadSpriteA apart from the last argument to loadGraphic; both return the same
     * cached graphic.
     */
    public Graphics2 loadSpriteB() {
        if (spriteId * -964831805 == NO_VALUE) {
            return null;
        }
        Graphics2 sprite = (Graphics2) ObjectDefinition.spriteCache.get(spriteId * -964831805);
        if (sprite != null) {
            return sprite;
        }
        sprite = InterfaceIds.loadGraphic(ArchiveHolder.archive, SpriteArchiveHolder.archive, spriteId * -964831805, ZERO, -1578243596);
        if (null != sprite) {
            ObjectDefinition.spriteCache.put(sprite, -964831805 * spriteId);
        }
        return sprite;
    }

    /**
     * Another walkSeqId loader. b must not be 255 on the null and cache-hit paths, where that
     * value throws; a fresh load is unchecked.
     */
    public Model loadModelS4(final short b) {
        try {
            if (2008035385 * walkSeqId < 0) {
                if (b == 255) {
                    throw new IllegalStateException();
                }

                return null;
            }
            Model model = (Model) ObjectDefinition.modelCache.get(walkSeqId * 2008035385);
            if (model != null) {
                if (b == 255) {
                    throw new IllegalStateException();
                }

                return model;
            }
            model = ModelLoader.load(ArchiveHolder.archive, walkSeqId * 2008035385, ZERO, (byte) 33);
            if (null != model) {
                ObjectDefinition.modelCache.put(model, walkSeqId * 2008035385);
            }
            return model;
        } catch (final RuntimeException runtimeexception) {
            throw ClientException.wrapAppend(runtimeexception, "jc.i(" + ')');
        }
    }

    /**
     * Loads modelId2 through the shared cache exactly as loadSecondaryModel does.
     */
    public Model loadModelVariant() {
        if (914659321 * modelId2 < 0) {
            return null;
        }
        Model model = (Model) ObjectDefinition.modelCache.get(914659321 * modelId2);
        if (model != null) {
            return model;
        }
        model = ModelLoader.load(ArchiveHolder.archive, modelId2 * 914659321, ZERO, (byte) 5);
        if (null != model) {
            ObjectDefinition.modelCache.put(model, 914659321 * modelId2);
        }
        return model;
    }

    /**
     * Performs the same substitution as formatText, but returns the result only when b is 1. Any
     * other b throws after the work is done, and the exception is wrapped by ClientException.
     */
    public String formatTextChecked(final int value, final byte b) {
        try {
            String result = text;
            for (; ; ) {
                final int i = result.indexOf("%1");
                if (i < 0) {
                    break;
                }
                result = new StringBuilder(result.substring(0, i)).append(TextFormatter.format(value, false, 754426436))
                        .append(result.substring(i + 2)).toString();
            }
            if (b == 1) {
                return result;
            } else {
                throw new IllegalStateException();
            }
        } catch (final RuntimeException runtimeexception) {
            throw ClientException.wrapAppend(runtimeexception, "jc.m(" + ')');
        }
    }

    /**
     * Performs the same "%1" substitution as formatText.
     */
    public String formatTextAlt(final int value) {
        String result = text;
        for (; ; ) {
            final int i = result.indexOf("%1");
            if (i < 0) {
                break;
            }
            result = new StringBuilder(result.substring(0, i)).append(TextFormatter.format(value, false, 1126360634)).append(result.substring(i + 2)).toString();
        }
        return result;
    }

    /**
     * Performs the same substitution again; ZERO as the start index gives the same prefix as 0.
     */
    public String formatTextLegacy(final int value) {
        String result = text;
        for (; ; ) {
            final int i = result.indexOf("%1");
            if (i < 0) {
                break;
            }
            result = new StringBuilder(result.substring(ZERO, i)).append(TextFormatter.format(value, false, 1967856882)).append(result.substring(i + 2)).toString();
        }
        return result;
    }

    /**
     * Another modelId2 loader that shares cache entries with loadSecondaryModel and
     * loadModelVariant.
     */
    public Model loadQuaternaryModel() {
        if (914659321 * modelId2 < 0) {
            return null;
        }
        Model model = (Model) ObjectDefinition.modelCache.get(914659321 * modelId2);
        if (model != null) {
            return model;
        }
        model = ModelLoader.load(ArchiveHolder.archive, modelId2 * 914659321, ZERO, (byte) 105);
        if (null != model) {
            ObjectDefinition.modelCache.put(model, 914659321 * modelId2);
        }
        return model;
    }

    /**
     * Another modelId2 loader. A null load leaves the cache untouched, so the next call tries the
     * archive again.
     */
    public Model loadTertiaryModel() {
        if (914659321 * modelId2 < 0) {
            return null;
        }
        Model model = (Model) ObjectDefinition.modelCache.get(914659321 * modelId2);
        if (model != null) {
            return model;
        }
        model = ModelLoader.load(ArchiveHolder.archive, modelId2 * 914659321, ZERO, (byte) 125);
        if (null != model) {
            ObjectDefinition.modelCache.put(model, 914659321 * modelId2);
        }
        return model;
    }
}
