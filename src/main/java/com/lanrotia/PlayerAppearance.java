/*
 * Holds one character's look (twelve equipment entries, five color choices, a gender flag and an
 * optional transform) and turns it into models. The setters and cycling methods store new values
 * and then call computeHash, which folds the whole look into a 64-bit key kept encoded in hashKey
 * and evicts the entry cached under the previous key. getModel and getModelAlt look that key up in
 * the static modelCache. On a miss they gather one part per filled slot, recolor the merged
 * ModelBuilder, build a ConditionNode and cache it; the buildModel methods assemble the same parts
 * but return the unbuilt ModelBuilder. writeLooks serializes the look, and two static helpers
 * format a number as tagged text and answer three interface script opcodes.
 */
package com.lanrotia;

public class PlayerAppearance {
    /**
     * Written multiplied by -658780023 in the setLooks methods and read back multiplied by
     * -126966343; each reader compares the read-back value with -1 before treating it as a
     * ModelSource id.
     */
    public int transformId;
    /**
     * Five color choices, one per color slot; each indexes both colorPalettes[slot] and
     * ArchiveIndex.kitColors[slot], takes three bits of the hash and is written as one byte by
     * writeLooks.
     */
    int[] kitIndices;
    /**
     * Decides which kits match a body slot (a kit's slotId must equal the slot plus 7 when set,
     * plus 0 otherwise), is passed to every LocLoader part query, and is the lowest bit of the
     * hash.
     */
    public boolean female;
    /**
     * Indexed [color slot][kitIndices value] to give the replacement color applied over
     * recolorTargets[color slot]; the cycleLook methods wrap within each row's length.
     */
    public static short[][] colorPalettes;
    // Fields below are stored scrambled and decoded with the paired multipliers.
    long hashKey;
    /**
     * Encoded key of the last model getModel built and cached, read back with
     * 5053308845801126739L; while new parts are still loading, the model under this key is
     * returned instead of null. A read-back -1 skips that fallback.
     */
    long cachedHashKey;
    /**
     * Source colors, one per color slot, that the model builders replace with the chosen
     * colorPalettes entry.
     */
    public static short[] recolorTargets;
    // Per slot: 0 for empty, 256 + kit id for identity kits, 512 + id for LocLoader entries.
    int[] equipIds;
    /**
     * Maps the seven body-slot numbers used by the cycling methods, the default-body setup and
     * writeLooks to positions in equipIds; body slot 0 lives at equipIds[8], body slot 1 at
     * equipIds[11] and body slot 6 at equipIds[10].
     */
    static final int[] slotOrder = new int[]{8, 11, 4, 6, 9, 7, 10};
    /**
     * Static, so all instances share it, and keyed by the decoded hash, so two characters with
     * equal keys get the same ConditionNode; computeHash removes a key when its owner's look
     * changes.
     */
    static LruCache modelCache = new LruCache(260);
    protected static boolean initialized;

    /**
     * Steps color slot `slot` one entry forward or back through its palette row, wrapping at both
     * ends, then rehashes. For slot 4 only indices 0 to 7 are accepted: with a 12-entry row,
     * stepping forward from 7 passes 8, 9, 10 and 11 and lands on 0, and stepping back from 0
     * passes 11 down to 8 and lands on 7.
     */
    public void cycleLook(int slot, boolean forward) {
        int index = this.kitIndices[slot];
        if (!forward) {
            do {
                if (--index < 0) {
                    index = colorPalettes[slot].length - 1;
                }
            } while (slot == 4 && index >= 8);
        } else {
            do {
                if (++index >= colorPalettes[slot].length) {
                    index = 0;
                }
            } while (4 == slot && index >= 8);
        }

        // The index is stored before computeHash because the hash reads kitIndices; the entry
        // cached under the old key is dropped only when the new key differs.
        this.kitIndices[slot] = index;
        this.computeHash(-1522222366);
    }

    /**
     * Builds an unlit ModelBuilder for the current look. Returns null until every kit and LocLoader
     * part reports ready, so callers get either the whole body or nothing.
     */
    ModelBuilder buildModelTransformed() {
        // transformId is stored encoded and read back here. A decoded -1 means no transform, and
        // any other value builds that ModelSource entry instead of the equipment.
        if (-1 != this.transformId * -126966343) {
            return ModelSource.getDefinition(-126966343 * this.transformId).buildModelData((byte) -19);
        } else {
            // Ids from 256 to 511 are checked as StreamLoader kits and 512 upward as LocLoader
            // entries with the gender flag; 0 and anything below 256 counts as an empty slot and
            // is skipped.
            int missing = 0;

            for (int slot = 0; slot < 12; ++slot) {
                int id = this.equipIds[slot];
                if (id >= 256 && id < 512 && !StreamLoader.getEntry(id - 256, -698481764).isReady((short) 3309)) {
                    missing = 1;
                }

                if (id >= 512 && !LocLoader.load(id - 512, 1543294064).isAvailableFor(this.female, (byte) -61)) {
                    missing = 1;
                }
            }

            // One unready part is enough to return null, even if every other slot is ready.
            if (missing != 0) {
                return null;
            } else {
                // Twelve entries suffice because each slot adds at most one part; count tracks the
                // filled prefix, since a part whose conversion returns null is skipped rather than
                // stored.
                ModelBuilder[] parts = new ModelBuilder[12];
                int count = 0;

                for (int slot = 0; slot < 12; ++slot) {
                    int id = this.equipIds[slot];
                    if (id >= 256 && id < 512) {
                        ModelBuilder kitModel = StreamLoader.getEntry(id - 256, -698481764).toModel(-1449822893);
                        if (null != kitModel) {
                            parts[count++] = kitModel;
                        }
                    }

                    if (id >= 512) {
                        ModelBuilder entryModel = LocLoader.load(id - 512, 2133476598).toModelFor(this.female, -1261435383);
                        if (null != entryModel) {
                            parts[count++] = entryModel;
                        }
                    }
                }

                // The merged builder is recolored once for the whole body, so a color change
                // reaches every part that uses the target color.
                ModelBuilder model = new ModelBuilder(parts, count);

                int colorSlot;
                // Two independent recolor pairs per color slot: recolorTargets to colorPalettes,
                // then SceneTile.colorTargets to ArchiveIndex.kitColors. Each pair is applied only
                // if the chosen index fits that table, so an index of 9 against an 8-entry row
                // leaves that target color unchanged.
                for (colorSlot = 0; colorSlot < 5; ++colorSlot) {
                    if (this.kitIndices[colorSlot] < colorPalettes[colorSlot].length) {
                        model.recolor(recolorTargets[colorSlot], colorPalettes[colorSlot][this.kitIndices[colorSlot]]);
                    }

                    if (this.kitIndices[colorSlot] < ArchiveIndex.kitColors[colorSlot].length) {
                        model.recolor(SceneTile.colorTargets[colorSlot], ArchiveIndex.kitColors[colorSlot][this.kitIndices[colorSlot]]);
                    }
                }

                return model;
            }
        }
    }

    /**
     * Moves body slot `slot` (0 to 6) to the next or previous enabled kit of the same body slot
     * and gender, wrapping at the kit count, then rehashes. It goes ahead only with a negative
     * check; a check of 0 or more throws IllegalStateException at the first guard reached, and the
     * catch below wraps it.
     */
    public void cycleEquipSlot(int slot, boolean forward, byte check) {
        try {
            // Body slot 1 cannot be cycled for a female look, and an empty slot (0) has no current
            // kit to step from, so both cases return with no change and no rehash.
            if (1 == slot && this.female) {
                if (check >= 0) {
                    throw new IllegalStateException();
                }

                return;
            }

            // slotOrder turns the body-slot number into the equipIds position; slot must be 0 to 6
            // or the lookup throws.
            int kitId = this.equipIds[slotOrder[slot]];
            if (kitId == 0) {
                if (check >= 0) {
                    throw new IllegalStateException();
                }

                return;
            }

            // Removing the 256 offset gives the kit id to search from; the search moves before it
            // tests, so the current kit is chosen again only if the search wraps all the way round
            // to it.
            kitId -= 256;

            while (true) {
                if (!forward) {
                    if (check >= 0) {
                        throw new IllegalStateException();
                    }

                    if (--kitId < 0) {
                        if (check >= 0) {
                            throw new IllegalStateException();
                        }

                        // KitDefinition.count is read back by multiplying with -1793335879;
                        // stepping below 0 wraps to the last id, so a count of 40 gives 39.
                        kitId = KitDefinition.count * -1793335879 - 1;
                    }
                } else if (++kitId >= -1793335879 * KitDefinition.count) {
                    if (check >= 0) {
                        throw new IllegalStateException();
                    }

                    kitId = 0;
                }

                // A kit qualifies when it exists, is not disabled and its read-back slotId equals
                // the body slot plus 7 for females or plus 0 for males; a female body slot 2
                // accepts only kits with slot 9.
                KitDefinition kit = StreamLoader.getEntry(kitId, -698481764);
                if (kit != null) {
                    if (check >= 0) {
                        throw new IllegalStateException();
                    }

                    if (!kit.disabled) {
                        if (check >= 0) {
                            throw new IllegalStateException();
                        }

                        int offset;
                        if (this.female) {
                            if (check >= 0) {
                                throw new IllegalStateException();
                            }

                            offset = 7;
                        } else {
                            offset = 0;
                        }

                        if (offset + slot == -1529835987 * kit.slotId) {
                            // The kit id is stored back with the 256 offset that marks identity
                            // kits, at the position slotOrder gives, and the rehash evicts the old
                            // cached model.
                            this.equipIds[slotOrder[slot]] = 256 + kitId;
                            this.computeHash(-2122667484);
                            return;
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            // Any runtime failure is rethrown through ClientException.wrapAppend with a short
            // method tag attached.
            throw ClientException.wrapAppend(e, "ic.k(" + ')');
        }
    }

    /**
     * Dropping every entry makes the next getModel call for each look rebuild from its parts, and
     * leaves the cachedHashKey fallback nothing to find.
     */
    public static void clearModelCache() {
        modelCache.clear();
    }

    /**
     * Replaces the whole look. With null equipIds it builds a default body: for each of the seven
     * body slots, the lowest-numbered enabled kit of that slot and gender, stored at its slotOrder
     * position. The five positions slotOrder never names, and any body slot with no matching kit,
     * stay 0.
     */
    public void setLooks(int[] equipIds, int[] kitIndices, boolean female, int transformId) {
        if (null == equipIds) {
            equipIds = new int[12];

            for (int slot = 0; slot < 7; ++slot) {
                for (int kitId = 0; kitId < -1793335879 * KitDefinition.count; ++kitId) {
                    KitDefinition kit = StreamLoader.getEntry(kitId, -698481764);
                    // The same matching rule as the cycling methods (slot plus 7 for females), so
                    // a default kit can later be cycled from.
                    if (null != kit && !kit.disabled && -1529835987 * kit.slotId == slot + (female ? 7 : 0)) {
                        equipIds[slotOrder[slot]] = kitId + 256;
                        break;
                    }
                }
            }
        }

        // The caller's arrays are kept by reference, not copied, so later writes by either side
        // are visible to the other, and the key reflects them only after a method that rehashes
        // runs.
        this.equipIds = equipIds;
        this.kitIndices = kitIndices;
        this.female = female;
        // The transform is encoded on store and read back with -126966343 by the model and hash
        // methods.
        this.transformId = -658780023 * transformId;
        this.computeHash(161312400);
    }

    /**
     * Folds the look into a 64-bit key: four bits per equipment slot, three per color slot and one
     * for gender (4×12 + 3×5 + 1 = 64), each step decoding hashKey, shifting and re-encoding it.
     * Each call shown passes a check other than -1670011858, so the returns and throws guarded by
     * that value are not taken. Example: no equipment, colors {1,0,0,0,0}, male gives 1, then 8,
     * 64, 512 and 4096 over the other color slots, 8192 after the gender shift, plus 0.
     */
    void computeHash(int check) {
        try {
            // The key the current look's model may be cached under, kept so that entry can be
            // evicted at the end if the key changes.
            long previousHash = -6836462260935030465L * this.hashKey;
            // Slots 5 and 9 are hashed in swapped order and restored afterwards.
            int equip5 = this.equipIds[5];
            int equip9 = this.equipIds[9];
            this.equipIds[5] = equip9;
            this.equipIds[9] = equip5;
            // The key is rebuilt from zero, so it depends only on the current arrays and flag, not
            // on the old key.
            this.hashKey = 0L;

            for (int slot = 0; slot < 12; ++slot) {
                if (check == -1670011858) {
                    return;
                }

                // Each slot first shifts the key left four bits. An id above 256 + 15 spills into
                // the neighbouring slots' bits, and bits pushed past bit 63 are dropped as Java
                // long shifts do. Only ids of 256 and above add anything, so a LocLoader entry at
                // 512 + n adds 256 + n.
                this.hashKey = -6426248009748846913L * (-6836462260935030465L * this.hashKey << 4);
                if (this.equipIds[slot] >= 256) {
                    if (check == -1670011858) {
                        throw new IllegalStateException();
                    }

                    this.hashKey += (long) (this.equipIds[slot] - 256) * -6426248009748846913L;
                }
            }

            // The high parts of slots 0 and 1 are added again at the bottom: for equipIds[0] = 256
            // + 40, 40 >> 4 = 2 is added here, on top of the 40 already shifted up with slot 0.
            if (this.equipIds[0] >= 256) {
                this.hashKey += -6426248009748846913L * (long) (this.equipIds[0] - 256 >> 4);
            }

            if (this.equipIds[1] >= 256) {
                this.hashKey += (long) (this.equipIds[1] - 256 >> 8) * -6426248009748846913L;
            }

            // Color choices get three bits each, so values 0 to 7 fill their field exactly and
            // larger values overlap the next field.
            for (int colorSlot = 0; colorSlot < 5; ++colorSlot) {
                if (check == -1670011858) {
                    return;
                }

                this.hashKey = (-6836462260935030465L * this.hashKey << 3) * -6426248009748846913L;
                this.hashKey += (long) this.kitIndices[colorSlot] * -6426248009748846913L;
            }

            // The final one-bit shift leaves bit 0 for gender, so two looks that differ only in
            // gender get keys one apart.
            this.hashKey = (-6836462260935030465L * this.hashKey << 1) * -6426248009748846913L;
            int femaleBit;
            if (this.female) {
                if (check == -1670011858) {
                    throw new IllegalStateException();
                }

                femaleBit = 1;
            } else {
                femaleBit = 0;
            }

            this.hashKey += -6426248009748846913L * (long) femaleBit;
            this.equipIds[5] = equip5;
            this.equipIds[9] = equip9;
            // A previous key of 0 evicts nothing; otherwise the old entry is removed only when the
            // key changed, so a setter that stores an equal look keeps its cached model.
            if (previousHash != 0L) {
                if (check == -1670011858) {
                    throw new IllegalStateException();
                }

                if (-6836462260935030465L * this.hashKey != previousHash) {
                    if (check == -1670011858) {
                        throw new IllegalStateException();
                    }

                    modelCache.remove(previousHash);
                }
            }

        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "ic.m(" + ')');
        }
    }

    /**
     * Returns the finished model for this look, optionally animated by one or two
     * ObjectDefinition3 sequences at the given frames. With a transform set, the whole request
     * goes to that ModelSource definition; otherwise the cache is keyed by the hash, adjusted by
     * any overrides from `first`. It proceeds only with check 1757698166; any other value throws
     * at the first guard reached on every path.
     */
    public ConditionNode getModel(ObjectDefinition3 first, int firstFrame, ObjectDefinition3 second, int secondFrame, int check) {
        try {
            if (-126966343 * this.transformId != -1) {
                if (check != 1757698166) {
                    throw new IllegalStateException();
                } else {
                    return ModelSource.getDefinition(-126966343 * this.transformId).getModel(first, firstFrame, second, secondFrame, (byte) 0);
                }
            } else {
                // The read-back key is a local copy, so override adjustments below never change
                // hashKey itself.
                long hash = -6836462260935030465L * this.hashKey;
                int[] ids = this.equipIds;
                // The labeled block lets a `first` whose two read-back override fields are both
                // negative skip the copy, keeping this.equipIds and the plain key.
                overrides:
                {
                    if (null != first) {
                        if (check != 1757698166) {
                            throw new IllegalStateException();
                        }

                        if (-1812357421 * first.translateY < 0) {
                            if (check != 1757698166) {
                                throw new IllegalStateException();
                            }

                            if (first.translateX * -1195258271 < 0) {
                                break overrides;
                            }
                        }

                        // Overrides go into a copy, so the stored look is untouched and the entry
                        // cached under the plain key stays valid.
                        ids = new int[12];

                        for (int slot = 0; slot < 12; ++slot) {
                            if (check != 1757698166) {
                                throw new IllegalStateException();
                            }

                            ids[slot] = this.equipIds[slot];
                        }

                        if (-1812357421 * first.translateY >= 0) {
                            if (check != 1757698166) {
                                throw new IllegalStateException();
                            }

                            // The key is shifted by the change in the id rather than rebuilt: with
                            // equipIds[5] = 266 and an override of 300, delta is 34 and 34 << 8 =
                            // 8704 is added, while ids[5] becomes 300, identity kit 44 under the
                            // 256 offset.
                            int delta = first.translateY * -1812357421 - this.equipIds[5];
                            hash += (long) (delta << 8);
                            ids[5] = -1812357421 * first.translateY;
                        }

                        if (-1195258271 * first.translateX >= 0) {
                            if (check != 1757698166) {
                                throw new IllegalStateException();
                            }

                            // A slot 3 override moves the key by delta << 16 the same way, so a
                            // change of 2 adds 131072.
                            int delta = first.translateX * -1195258271 - this.equipIds[3];
                            hash += (long) (delta << 16);
                            ids[3] = -1195258271 * first.translateX;
                        }
                    }
                }

                // A hit skips all loading and building, and the node returned is the same object
                // held by the cache.
                ConditionNode model = (ConditionNode) modelCache.get(hash);
                if (null == model) {
                    if (check != 1757698166) {
                        throw new IllegalStateException();
                    }

                    boolean missing = false;

                    // Readiness here uses isLoaded and isValidFor, which pair with toModelAlt and
                    // toModelWith used to build below; the buildModel methods use isReady and
                    // isAvailableFor instead.
                    for (int slot = 0; slot < 12; ++slot) {
                        int id = ids[slot];
                        if (id >= 256) {
                            if (check != 1757698166) {
                                throw new IllegalStateException();
                            }

                            if (id < 512) {
                                if (check != 1757698166) {
                                    throw new IllegalStateException();
                                }

                                if (!StreamLoader.getEntry(id - 256, -698481764).isLoaded((byte) -1)) {
                                    if (check != 1757698166) {
                                        throw new IllegalStateException();
                                    }

                                    missing = true;
                                }
                            }
                        }

                        if (id >= 512) {
                            if (check != 1757698166) {
                                throw new IllegalStateException();
                            }

                            if (!LocLoader.load(id - 512, 1908919541).isValidFor(this.female, -2006445050)) {
                                if (check != 1757698166) {
                                    throw new IllegalStateException();
                                }

                                missing = true;
                            }
                        }
                    }

                    // When parts are missing, the model last built by this instance is used if it
                    // is still cached, and it still goes through the animation steps below; null
                    // comes back only when that entry is gone too.
                    if (missing) {
                        if (check != 1757698166) {
                            throw new IllegalStateException();
                        }

                        if (-1L != 5053308845801126739L * this.cachedHashKey) {
                            if (check != 1757698166) {
                                throw new IllegalStateException();
                            }

                            model = (ConditionNode) modelCache.get(this.cachedHashKey * 5053308845801126739L);
                        }

                        if (null == model) {
                            return null;
                        }
                    }

                    if (null == model) {
                        if (check != 1757698166) {
                            throw new IllegalStateException();
                        }

                        // Parts are gathered from the override-adjusted ids, one per filled slot,
                        // in slot order.
                        ModelBuilder[] parts = new ModelBuilder[12];
                        int count = 0;

                        for (int slot = 0; slot < 12; ++slot) {
                            int id = ids[slot];
                            if (id >= 256) {
                                if (check != 1757698166) {
                                    throw new IllegalStateException();
                                }

                                if (id < 512) {
                                    if (check != 1757698166) {
                                        throw new IllegalStateException();
                                    }

                                    ModelBuilder kitModel = StreamLoader.getEntry(id - 256, -698481764).toModelAlt((short) 21577);
                                    if (null != kitModel) {
                                        if (check != 1757698166) {
                                            throw new IllegalStateException();
                                        }

                                        parts[count++] = kitModel;
                                    }
                                }
                            }

                            if (id >= 512) {
                                if (check != 1757698166) {
                                    throw new IllegalStateException();
                                }

                                ModelBuilder entryModel = LocLoader.load(id - 512, 1385376376).toModelWith(this.female, (byte) 0);
                                if (null != entryModel) {
                                    if (check != 1757698166) {
                                        throw new IllegalStateException();
                                    }

                                    parts[count++] = entryModel;
                                }
                            }
                        }

                        ModelBuilder built = new ModelBuilder(parts, count);

                        // Recoloring follows the stored kitIndices, which overrides never change,
                        // so the same two recolor pairs apply as in buildModelTransformed.
                        for (int colorSlot = 0; colorSlot < 5; ++colorSlot) {
                            if (check != 1757698166) {
                                throw new IllegalStateException();
                            }

                            if (this.kitIndices[colorSlot] < colorPalettes[colorSlot].length) {
                                if (check != 1757698166) {
                                    throw new IllegalStateException();
                                }

                                built.recolor(recolorTargets[colorSlot], colorPalettes[colorSlot][this.kitIndices[colorSlot]]);
                            }

                            if (this.kitIndices[colorSlot] < ArchiveIndex.kitColors[colorSlot].length) {
                                if (check != 1757698166) {
                                    throw new IllegalStateException();
                                }

                                built.recolor(SceneTile.colorTargets[colorSlot], ArchiveIndex.kitColors[colorSlot][this.kitIndices[colorSlot]]);
                            }
                        }

                        // build turns the recolored builder into a ConditionNode, which is cached
                        // under the possibly adjusted key; that key also becomes the fallback for
                        // later misses.
                        model = built.build(64, 850, -30, -50, -30);
                        modelCache.put(model, hash);
                        this.cachedHashKey = hash * -3452274009086279461L;
                    }
                }

                // With no sequence the cached model is returned as is; with both, first.checkLink
                // combines them; with only one, that definition's evaluate applies its frame.
                if (null == first) {
                    if (check != 1757698166) {
                        throw new IllegalStateException();
                    }

                    if (null == second) {
                        return model;
                    }
                }

                if (null != first) {
                    if (check != 1757698166) {
                        throw new IllegalStateException();
                    }

                    if (second != null) {
                        if (check != 1757698166) {
                            throw new IllegalStateException();
                        }

                        return first.checkLink(model, firstFrame, second, secondFrame, -264937213);
                    }
                }

                ConditionNode transformed;
                if (first != null) {
                    if (check != 1757698166) {
                        throw new IllegalStateException();
                    }

                    transformed = first.evaluate(model, firstFrame, 548528508);
                } else {
                    transformed = second.evaluate(model, secondFrame, 548528508);
                }

                return transformed;
            }
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "ic.z(" + ')');
        }
    }

    /**
     * Builds the same unbuilt ModelBuilder as buildModelTransformed, with readiness via isReady
     * and isAvailableFor, parts via toModel and toModelFor, and no caching or hashing; null when
     * any part is not ready. A check of 1971781407 throws at the first guard reached; any other
     * value proceeds.
     */
    ModelBuilder buildModelRaw(int check) {
        try {
            if (-1 != this.transformId * -126966343) {
                if (check == 1971781407) {
                    throw new IllegalStateException();
                } else {
                    return ModelSource.getDefinition(-126966343 * this.transformId).buildModelData((byte) -19);
                }
            } else {
                boolean missing = false;
                for (int slot = 0; slot < 12; ++slot) {
                    int id = this.equipIds[slot];
                    if (id >= 256) {
                        if (check == 1971781407) {
                            throw new IllegalStateException();
                        }

                        if (id < 512) {
                            if (check == 1971781407) {
                                throw new IllegalStateException();
                            }

                            if (!StreamLoader.getEntry(id - 256, -698481764).isReady((short) 3309)) {
                                if (check == 1971781407) {
                                    throw new IllegalStateException();
                                }

                                missing = true;
                            }
                        }
                    }

                    if (id >= 512) {
                        if (check == 1971781407) {
                            throw new IllegalStateException();
                        }

                        if (!LocLoader.load(id - 512, 1605955957).isAvailableFor(this.female, (byte) 10)) {
                            if (check == 1971781407) {
                                throw new IllegalStateException();
                            }

                            missing = true;
                        }
                    }
                }

                // All readiness tests run before any part is converted, so a late slot yields
                // null, never a partial body.
                if (missing) {
                    if (check == 1971781407) {
                        throw new IllegalStateException();
                    } else {
                        return null;
                    }
                } else {
                    ModelBuilder[] parts = new ModelBuilder[12];
                    int count = 0;

                    for (int slot = 0; slot < 12; ++slot) {
                        if (check == 1971781407) {
                            throw new IllegalStateException();
                        }

                        int id = this.equipIds[slot];
                        if (id >= 256) {
                            if (check == 1971781407) {
                                throw new IllegalStateException();
                            }

                            if (id < 512) {
                                ModelBuilder kitModel = StreamLoader.getEntry(id - 256, -698481764).toModel(-869743552);
                                if (null != kitModel) {
                                    if (check == 1971781407) {
                                        throw new IllegalStateException();
                                    }

                                    parts[count++] = kitModel;
                                }
                            }
                        }

                        if (id >= 512) {
                            if (check == 1971781407) {
                                throw new IllegalStateException();
                            }

                            ModelBuilder entryModel = LocLoader.load(id - 512, 968741678).toModelFor(this.female, 2128359771);
                            if (null != entryModel) {
                                parts[count++] = entryModel;
                            }
                        }
                    }

                    // Recoloring below matches buildModelTransformed, so both builders give equal
                    // colors for the same look.
                    ModelBuilder model = new ModelBuilder(parts, count);

                    for (int colorSlot = 0; colorSlot < 5; ++colorSlot) {
                        if (check == 1971781407) {
                            throw new IllegalStateException();
                        }

                        if (this.kitIndices[colorSlot] < colorPalettes[colorSlot].length) {
                            model.recolor(recolorTargets[colorSlot], colorPalettes[colorSlot][this.kitIndices[colorSlot]]);
                        }

                        if (this.kitIndices[colorSlot] < ArchiveIndex.kitColors[colorSlot].length) {
                            model.recolor(SceneTile.colorTargets[colorSlot], ArchiveIndex.kitColors[colorSlot][this.kitIndices[colorSlot]]);
                        }
                    }

                    return model;
                }
            }
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "ic.i(" + ')');
        }
    }

    /**
     * Packs a 32-bit summary of the look: equipIds[1] + equipIds[11] << 5 + equipIds[8] << 10 +
     * equipIds[0] << 15 + kitIndices[4] << 20 + kitIndices[0] << 25, using raw ids with their 256
     * offset, so fields overlap and bits past 31 are dropped. With only equipIds[8] = 260 set it
     * gives 260 << 10 = 266240. Throws only when check is 139828697 and no transform is set.
     */
    public int getHashCodeTransformed(int check) {
        try {
            if (-126966343 * this.transformId == -1) {
                if (check == 139828697) {
                    throw new IllegalStateException();
                }

                return this.equipIds[1] + ((this.equipIds[8] << 10) + ((this.kitIndices[4] << 20) + (this.kitIndices[0] << 25) + (this.equipIds[0] << 15)) + (this.equipIds[11] << 5));
            } else {
                // With a transform the result depends only on that definition: the constant
                // 305419896 plus definitionId times 810016143, wrapping in int arithmetic.
                return 305419896 + ModelSource.getDefinition(-126966343 * this.transformId).definitionId * 810016143;
            }
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "ic.u(" + ')');
        }
    }

    /**
     * Switching gender rebuilds the default body for the new gender through setLooksChecked,
     * keeping kitIndices but discarding current equipment and passing -1 as the transform. When
     * the gender is unchanged it throws if check is -1897692107 or more and otherwise does
     * nothing.
     */
    public void setFemale(boolean female, int check) {
        try {
            if (this.female == female) {
                if (check >= -1897692107) {
                    throw new IllegalStateException();
                }
            } else {
                this.setLooksChecked(null, this.kitIndices, female, -1, -1588895343);
            }
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "ic.d(" + ')');
        }
    }

    /**
     * Same behavior as setLooks, differing only in the check value handed to computeHash.
     */
    public void setLooksAlt(int[] equipIds, int[] kitIndices, boolean female, int transformId) {
        if (null == equipIds) {
            equipIds = new int[12];

            for (int slot = 0; slot < 7; ++slot) {
                for (int kitId = 0; kitId < -1793335879 * KitDefinition.count; ++kitId) {
                    KitDefinition kit = StreamLoader.getEntry(kitId, -698481764);
                    if (null != kit && !kit.disabled && -1529835987 * kit.slotId == slot + (female ? 7 : 0)) {
                        equipIds[slotOrder[slot]] = kitId + 256;
                        break;
                    }
                }
            }
        }

        this.equipIds = equipIds;
        this.kitIndices = kitIndices;
        this.female = female;
        this.transformId = -658780023 * transformId;
        this.computeHash(215739940);
    }

    /**
     * Same kit search as cycleEquipSlot without the check guards; it loops until a kit passes, so
     * when the current kit is the only match the search wraps round and stores it again.
     */
    public void cycleEquipSlotNext(int slot, boolean forward) {
        if (1 != slot || !this.female) {
            int kitId = this.equipIds[slotOrder[slot]];
            if (kitId != 0) {
                kitId -= 256;

                KitDefinition kit;
                do {
                    if (!forward) {
                        --kitId;
                        if (kitId < 0) {
                            kitId = KitDefinition.count * -1793335879 - 1;
                        }
                    } else {
                        ++kitId;
                        if (kitId >= -1793335879 * KitDefinition.count) {
                            kitId = 0;
                        }
                    }

                    kit = StreamLoader.getEntry(kitId, -698481764);
                } while (kit == null || kit.disabled || slot + (this.female ? 7 : 0) != -1529835987 * kit.slotId);

                this.equipIds[slotOrder[slot]] = kitId + 256;
                this.computeHash(1250756403);
            }
        }
    }

    /**
     * Identical to cycleEquipSlotNext; the direction comes from forward, not from the method name.
     */
    public void cycleEquipSlotPrev(int slot, boolean forward) {
        if (1 != slot || !this.female) {
            int kitId = this.equipIds[slotOrder[slot]];
            if (kitId != 0) {
                kitId -= 256;

                KitDefinition kit;
                do {
                    if (!forward) {
                        --kitId;
                        if (kitId < 0) {
                            kitId = KitDefinition.count * -1793335879 - 1;
                        }
                    } else {
                        ++kitId;
                        if (kitId >= -1793335879 * KitDefinition.count) {
                            kitId = 0;
                        }
                    }

                    kit = StreamLoader.getEntry(kitId, -698481764);
                } while (kit == null || kit.disabled || slot + (this.female ? 7 : 0) != -1529835987 * kit.slotId);

                this.equipIds[slotOrder[slot]] = 256 + kitId;
                this.computeHash(552306156);
            }
        }
    }

    /**
     * Identical to cycleEquipSlotNext apart from the check value passed to computeHash.
     */
    public void cycleEquipSlotAlt(int slot, boolean forward) {
        if (1 != slot || !this.female) {
            int kitId = this.equipIds[slotOrder[slot]];
            if (kitId != 0) {
                kitId -= 256;

                KitDefinition kit;
                do {
                    if (!forward) {
                        --kitId;
                        if (kitId < 0) {
                            kitId = KitDefinition.count * -1793335879 - 1;
                        }
                    } else {
                        ++kitId;
                        if (kitId >= -1793335879 * KitDefinition.count) {
                            kitId = 0;
                        }
                    }

                    kit = StreamLoader.getEntry(kitId, -698481764);
                } while (kit == null || kit.disabled || slot + (this.female ? 7 : 0) != -1529835987 * kit.slotId);

                this.equipIds[slotOrder[slot]] = 256 + kitId;
                this.computeHash(-1736137393);
            }
        }
    }

    /**
     * Same as clearModelCache.
     */
    public static void clearModelCacheAlt() {
        modelCache.clear();
    }

    /**
     * Identical to cycleEquipSlotNext apart from the check value passed to computeHash.
     */
    public void cycleEquipSlotThird(int slot, boolean forward) {
        if (1 != slot || !this.female) {
            int kitId = this.equipIds[slotOrder[slot]];
            if (kitId != 0) {
                kitId -= 256;

                KitDefinition kit;
                do {
                    if (!forward) {
                        --kitId;
                        if (kitId < 0) {
                            kitId = KitDefinition.count * -1793335879 - 1;
                        }
                    } else {
                        ++kitId;
                        if (kitId >= -1793335879 * KitDefinition.count) {
                            kitId = 0;
                        }
                    }

                    kit = StreamLoader.getEntry(kitId, -698481764);
                } while (null == kit || kit.disabled || slot + (this.female ? 7 : 0) != kit.slotId * -1529835987);

                this.equipIds[slotOrder[slot]] = kitId + 256;
                this.computeHash(750928797);
            }
        }
    }

    /**
     * Same as setFemale without a check: only a real change of gender rebuilds the default body,
     * keeping the color choices.
     */
    public void setGenderFlag(boolean female) {
        if (this.female != female) {
            this.setLooksChecked(null, this.kitIndices, female, -1, -1588895343);
        }
    }

    /**
     * Same stepping as cycleLook, including the 0 to 7 limit for color slot 4.
     */
    public void cycleLookNext(int slot, boolean forward) {
        int index = this.kitIndices[slot];
        if (!forward) {
            do {
                if (--index < 0) {
                    index = colorPalettes[slot].length - 1;
                }
            } while (slot == 4 && index >= 8);
        } else {
            do {
                if (++index >= colorPalettes[slot].length) {
                    index = 0;
                }
            } while (4 == slot && index >= 8);
        }

        this.kitIndices[slot] = index;
        this.computeHash(1581458655);
    }

    /**
     * Same stepping as cycleLook; the direction comes from forward, not from the method name.
     */
    public void cycleLookPrev(int slot, boolean forward) {
        int index = this.kitIndices[slot];
        if (!forward) {
            do {
                if (--index < 0) {
                    index = colorPalettes[slot].length - 1;
                }
            } while (slot == 4 && index >= 8);
        } else {
            do {
                if (++index >= colorPalettes[slot].length) {
                    index = 0;
                }
            } while (4 == slot && index >= 8);
        }

        this.kitIndices[slot] = index;
        this.computeHash(-481466055);
    }

    /**
     * Same as setLooks with guards. Callers shown pass -1588895343, the only value that gets
     * through; with any other value and null equipIds it throws or returns before anything is
     * stored, while non-null equipIds are stored whatever the check.
     */
    public void setLooksChecked(int[] equipIds, int[] kitIndices, boolean female, int transformId, int check) {
        try {
            if (null == equipIds) {
                if (check != -1588895343) {
                    throw new IllegalStateException();
                }

                equipIds = new int[12];

                for (int slot = 0; slot < 7; ++slot) {
                    if (check != -1588895343) {
                        throw new IllegalStateException();
                    }

                    for (int kitId = 0; kitId < -1793335879 * KitDefinition.count; ++kitId) {
                        if (check != -1588895343) {
                            return;
                        }

                        KitDefinition kit = StreamLoader.getEntry(kitId, -698481764);
                        if (null != kit) {
                            if (check != -1588895343) {
                                throw new IllegalStateException();
                            }

                            if (!kit.disabled) {
                                int kitSlot = -1529835987 * kit.slotId;
                                int offset;
                                if (female) {
                                    if (check != -1588895343) {
                                        throw new IllegalStateException();
                                    }

                                    offset = 7;
                                } else {
                                    offset = 0;
                                }

                                // The kit's slot is compared with the body slot plus 7 for
                                // females, the rule the cycling methods use, so defaults and
                                // cycling agree on which kits belong to a slot.
                                if (kitSlot == offset + slot) {
                                    if (check != -1588895343) {
                                        throw new IllegalStateException();
                                    }

                                    equipIds[slotOrder[slot]] = kitId + 256;
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            this.equipIds = equipIds;
            this.kitIndices = kitIndices;
            this.female = female;
            this.transformId = -658780023 * transformId;
            this.computeHash(-1456206240);
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "ic.o(" + ')');
        }
    }

    /**
     * Same as setGenderFlag.
     */
    public void setGenderChecked(boolean female) {
        if (this.female != female) {
            this.setLooksChecked(null, this.kitIndices, female, -1, -1588895343);
        }
    }

    /**
     * Writes 13 bytes: gender (1 or 0), the seven body slots in slotOrder order, then the five
     * color indices. A check of -514131039 or less throws after at most the gender byte has been
     * written.
     */
    public void writeLooks(PacketBuffer2 buffer, int check) {
        try {
            int femaleFlag;
            if (this.female) {
                if (check <= -514131039) {
                    throw new IllegalStateException();
                }

                femaleFlag = 1;
            } else {
                femaleFlag = 0;
            }

            buffer.writeByte(femaleFlag, 1941113393);

            for (int slot = 0; slot < 7; ++slot) {
                if (check <= -514131039) {
                    throw new IllegalStateException();
                }

                // Body slots are read through slotOrder, so the bytes come out in body-slot order,
                // not equipIds order.
                int id = this.equipIds[slotOrder[slot]];
                if (0 == id) {
                    if (check <= -514131039) {
                        return;
                    }

                    // An empty slot is written as -1; a filled one has the 256 offset removed, so
                    // identity kit 44 stored as 300 is written as 44.
                    buffer.writeByte(-1, 2094342437);
                } else {
                    buffer.writeByte(id - 256, 1884473298);
                }
            }

            // Color indices are written raw, one byte each, in color-slot order 0 to 4.
            for (int colorSlot = 0; colorSlot < 5; ++colorSlot) {
                if (check <= -514131039) {
                    throw new IllegalStateException();
                }

                buffer.writeByte(this.kitIndices[colorSlot], 1759071283);
            }

        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "ic.h(" + ')');
        }
    }

    /**
     * Computes the same key as computeHash, with the same swap of slots 5 and 9, and no check
     * argument; the old entry is evicted under the same rule.
     */
    void rehash() {
        long previousHash = -6836462260935030465L * this.hashKey;
        int equip5 = this.equipIds[5];
        int equip9 = this.equipIds[9];
        this.equipIds[5] = equip9;
        this.equipIds[9] = equip5;
        this.hashKey = 0L;

        int slot;
        for (slot = 0; slot < 12; ++slot) {
            this.hashKey = -6426248009748846913L * (-6836462260935030465L * this.hashKey << 4);
            if (this.equipIds[slot] >= 256) {
                this.hashKey += (long) (this.equipIds[slot] - 256) * -6426248009748846913L;
            }
        }

        if (this.equipIds[0] >= 256) {
            this.hashKey += -6426248009748846913L * (long) (this.equipIds[0] - 256 >> 4);
        }

        if (this.equipIds[1] >= 256) {
            this.hashKey += (long) (this.equipIds[1] - 256 >> 8) * -6426248009748846913L;
        }

        for (slot = 0; slot < 5; ++slot) {
            this.hashKey = (-6836462260935030465L * this.hashKey << 3) * -6426248009748846913L;
            this.hashKey += (long) this.kitIndices[slot] * -6426248009748846913L;
        }

        this.hashKey = (-6836462260935030465L * this.hashKey << 1) * -6426248009748846913L;
        this.hashKey += -6426248009748846913L * (long) (this.female ? 1 : 0);
        this.equipIds[5] = equip5;
        this.equipIds[9] = equip9;
        // A previous key of 0 evicts nothing, and an unchanged key keeps its cached model.
        if (previousHash != 0L && -6836462260935030465L * this.hashKey != previousHash) {
            modelCache.remove(previousHash);
        }
    }

    /**
     * Same transform hand-off, override handling, cache lookup, fallback, build and animation as
     * getModel, without the check guards.
     */
    public ConditionNode getModelAlt(ObjectDefinition3 first, int firstFrame, ObjectDefinition3 second, int secondFrame) {
        if (-126966343 * this.transformId != -1) {
            return ModelSource.getDefinition(-126966343 * this.transformId).getModel(first, firstFrame, second, secondFrame, (byte) 0);
        } else {
            long hash = -6836462260935030465L * this.hashKey;
            int[] ids = this.equipIds;
            // Overrides apply when either read-back field is 0 or more; a negative field leaves
            // its slot and the key alone.
            if (null != first && (-1812357421 * first.translateY >= 0 || first.translateX * -1195258271 >= 0)) {
                ids = new int[12];

                for (int slot = 0; slot < 12; ++slot) {
                    ids[slot] = this.equipIds[slot];
                }

                if (-1812357421 * first.translateY >= 0) {
                    int delta = first.translateY * -1812357421 - this.equipIds[5];
                    hash += (long) (delta << 8);
                    ids[5] = -1812357421 * first.translateY;
                }

                if (-1195258271 * first.translateX >= 0) {
                    int delta = first.translateX * -1195258271 - this.equipIds[3];
                    hash += (long) (delta << 16);
                    ids[3] = -1195258271 * first.translateX;
                }
            }

            ConditionNode model = (ConditionNode) modelCache.get(hash);
            if (null == model) {
                boolean missing = false;

                int slot;
                int id;
                for (slot = 0; slot < 12; ++slot) {
                    id = ids[slot];
                    if (id >= 256 && id < 512 && !StreamLoader.getEntry(id - 256, -698481764).isLoaded((byte) -3)) {
                        missing = true;
                    }

                    if (id >= 512 && !LocLoader.load(id - 512, 1377192884).isValidFor(this.female, -111787017)) {
                        missing = true;
                    }
                }

                // The fallback returns the model cached for the last key this instance built, or
                // null when that entry has been evicted or cleared.
                if (missing) {
                    if (-1L != 5053308845801126739L * this.cachedHashKey) {
                        model = (ConditionNode) modelCache.get(this.cachedHashKey * 5053308845801126739L);
                    }

                    if (null == model) {
                        return null;
                    }
                }

                if (null == model) {
                    ModelBuilder[] parts = new ModelBuilder[12];
                    int count = 0;

                    for (slot = 0; slot < 12; ++slot) {
                        id = ids[slot];
                        if (id >= 256 && id < 512) {
                            ModelBuilder kitModel = StreamLoader.getEntry(id - 256, -698481764).toModelAlt((short) -5761);
                            if (null != kitModel) {
                                parts[count++] = kitModel;
                            }
                        }

                        if (id >= 512) {
                            ModelBuilder entryModel = LocLoader.load(id - 512, 1660049385).toModelWith(this.female, (byte) 0);
                            if (null != entryModel) {
                                parts[count++] = entryModel;
                            }
                        }
                    }

                    ModelBuilder built = new ModelBuilder(parts, count);

                    for (slot = 0; slot < 5; ++slot) {
                        if (this.kitIndices[slot] < colorPalettes[slot].length) {
                            built.recolor(recolorTargets[slot], colorPalettes[slot][this.kitIndices[slot]]);
                        }

                        if (this.kitIndices[slot] < ArchiveIndex.kitColors[slot].length) {
                            built.recolor(SceneTile.colorTargets[slot], ArchiveIndex.kitColors[slot][this.kitIndices[slot]]);
                        }
                    }

                    model = built.build(64, 850, -30, -50, -30);
                    modelCache.put(model, hash);
                    this.cachedHashKey = hash * -3452274009086279461L;
                }
            }

            // The three cases match getModel: no sequence returns the cached node, two use
            // first.checkLink, one uses that definition's evaluate.
            if (null == first && null == second) {
                return model;
            } else if (null != first && second != null) {
                model = first.checkLink(model, firstFrame, second, secondFrame, -264937213);
                return model;
            } else {
                return first != null ? first.evaluate(model, firstFrame, 548528508) : second.evaluate(model, secondFrame, 548528508);
            }
        }
    }

    /**
     * Same readiness check, assembly and recoloring as buildModelTransformed, returning null until
     * every filled slot is ready.
     */
    ModelBuilder buildModelWorn() {
        if (-1 != -126966343 * this.transformId) {
            return ModelSource.getDefinition(-126966343 * this.transformId).buildModelData((byte) -19);
        } else {
            boolean missing = false;

            for (int slot = 0; slot < 12; ++slot) {
                int id = this.equipIds[slot];
                if (id >= 256 && (id < 512 && !StreamLoader.getEntry(id - 256, -698481764).isReady((short) 3309))) {
                    missing = true;
                }

                if (id >= 512 && !LocLoader.load(id - 512, 1980175641).isAvailableFor(this.female, (byte) -60)) {
                    missing = true;
                }
            }

            if (missing) {
                return null;
            } else {
                ModelBuilder[] parts = new ModelBuilder[12];
                int count = 0;

                for (int slot = 0; slot < 12; ++slot) {
                    int id = this.equipIds[slot];
                    if (id >= 256 && id < 512) {
                        ModelBuilder kitModel = StreamLoader.getEntry(id - 256, -698481764).toModel(1156418672);
                        if (null != kitModel) {
                            parts[count++] = kitModel;
                        }
                    }

                    if (id >= 512) {
                        ModelBuilder entryModel = LocLoader.load(id - 512, 1702646918).toModelFor(this.female, 1566385440);
                        if (null != entryModel) {
                            parts[count++] = entryModel;
                        }
                    }
                }

                ModelBuilder model = new ModelBuilder(parts, count);

                int colorSlot;
                for (colorSlot = 0; colorSlot < 5; ++colorSlot) {
                    if (this.kitIndices[colorSlot] < colorPalettes[colorSlot].length) {
                        model.recolor(recolorTargets[colorSlot], colorPalettes[colorSlot][this.kitIndices[colorSlot]]);
                    }

                    if (this.kitIndices[colorSlot] < ArchiveIndex.kitColors[colorSlot].length) {
                        model.recolor(SceneTile.colorTargets[colorSlot], ArchiveIndex.kitColors[colorSlot][this.kitIndices[colorSlot]]);
                    }
                }

                return model;
            }
        }
    }

    /**
     * Same readiness check, assembly and recoloring as buildModelTransformed, returning null until
     * every filled slot is ready.
     */
    ModelBuilder buildModelHeld() {
        if (-1 != -126966343 * this.transformId) {
            return ModelSource.getDefinition(-126966343 * this.transformId).buildModelData((byte) -19);
        } else {
            boolean missing = false;

            for (int slot = 0; slot < 12; ++slot) {
                int id = this.equipIds[slot];
                if (id >= 256 && (id < 512 && !StreamLoader.getEntry(id - 256, -698481764).isReady((short) 3309))) {
                    missing = true;
                }

                if (id >= 512 && !LocLoader.load(id - 512, 1608721340).isAvailableFor(this.female, (byte) -23)) {
                    missing = true;
                }
            }

            if (missing) {
                return null;
            } else {
                ModelBuilder[] parts = new ModelBuilder[12];
                int count = 0;

                for (int slot = 0; slot < 12; ++slot) {
                    int id = this.equipIds[slot];
                    if (id >= 256 && id < 512) {
                        ModelBuilder kitModel = StreamLoader.getEntry(id - 256, -698481764).toModel(-2097422582);
                        if (null != kitModel) {
                            parts[count++] = kitModel;
                        }
                    }

                    if (id >= 512) {
                        ModelBuilder entryModel = LocLoader.load(id - 512, 1948362581).toModelFor(this.female, -1685506891);
                        if (null != entryModel) {
                            parts[count++] = entryModel;
                        }
                    }
                }

                ModelBuilder model = new ModelBuilder(parts, count);

                int colorSlot;
                for (colorSlot = 0; colorSlot < 5; ++colorSlot) {
                    if (this.kitIndices[colorSlot] < colorPalettes[colorSlot].length) {
                        model.recolor(recolorTargets[colorSlot], colorPalettes[colorSlot][this.kitIndices[colorSlot]]);
                    }

                    if (this.kitIndices[colorSlot] < ArchiveIndex.kitColors[colorSlot].length) {
                        model.recolor(SceneTile.colorTargets[colorSlot], ArchiveIndex.kitColors[colorSlot][this.kitIndices[colorSlot]]);
                    }
                }

                return model;
            }
        }
    }

    /**
     * Same stepping as cycleLook, including the 0 to 7 limit for color slot 4.
     */
    public void cycleLookAlt(int slot, boolean forward) {
        int index = this.kitIndices[slot];
        if (!forward) {
            do {
                if (--index < 0) {
                    index = colorPalettes[slot].length - 1;
                }
            } while (slot == 4 && index >= 8);
        } else {
            do {
                if (++index >= colorPalettes[slot].length) {
                    index = 0;
                }
            } while (4 == slot && index >= 8);
        }

        this.kitIndices[slot] = index;
        this.computeHash(167750513);
    }

    /**
     * Same packing and transform formula as getHashCodeTransformed, without a check.
     */
    public int getHashCodeAlt() {
        if (-126966343 * this.transformId == -1) {
            return this.equipIds[1] + ((this.equipIds[8] << 10) + ((this.kitIndices[4] << 20) + (this.kitIndices[0] << 25) + (this.equipIds[0] << 15)) + (this.equipIds[11] << 5));
        } else {
            return 305419896 + ModelSource.getDefinition(-126966343 * this.transformId).definitionId * 810016143;
        }
    }

    /**
     * Identical to cycleEquipSlotNext apart from the check value passed to computeHash.
     */
    public void cycleEquipSlotFourth(int slot, boolean forward) {
        if (1 != slot || !this.female) {
            int kitId = this.equipIds[slotOrder[slot]];
            if (kitId != 0) {
                kitId -= 256;

                KitDefinition kit;
                do {
                    if (!forward) {
                        --kitId;
                        if (kitId < 0) {
                            kitId = KitDefinition.count * -1793335879 - 1;
                        }
                    } else {
                        ++kitId;
                        if (kitId >= -1793335879 * KitDefinition.count) {
                            kitId = 0;
                        }
                    }

                    kit = StreamLoader.getEntry(kitId, -698481764);
                } while (null == kit || kit.disabled || slot + (this.female ? 7 : 0) != kit.slotId * -1529835987);

                this.equipIds[slotOrder[slot]] = kitId + 256;
                this.computeHash(-2023789160);
            }
        }
    }

    /**
     * Same stepping as cycleLook, but it completes only with check above 1143055814; at or below
     * that value both directions throw before anything is stored, so kitIndices and the key stay
     * as they were.
     */
    public void cycleLookChecked(int slot, boolean forward, int check) {
        try {
            int index = this.kitIndices[slot];
            if (!forward) {
                if (check <= 1143055814) {
                    throw new IllegalStateException();
                }

                boolean retry;
                do {
                    --index;
                    if (index < 0) {
                        if (check <= 1143055814) {
                            throw new IllegalStateException();
                        }

                        index = colorPalettes[slot].length - 1;
                    }

                    // retry is set again only for slot 4 at index 8 or above, matching cycleLook's
                    // loop condition.
                    retry = false;
                    if (slot == 4) {
                        if (check <= 1143055814) {
                            return;
                        }

                        if (index >= 8) {
                            if (check <= 1143055814) {
                                throw new IllegalStateException();
                            }

                            retry = true;
                        }
                    }
                } while (retry);

                if (check <= 1143055814) {
                    return;
                }
            } else {
                boolean retry;
                do {
                    ++index;
                    if (index >= colorPalettes[slot].length) {
                        if (check <= 1143055814) {
                            throw new IllegalStateException();
                        }

                        index = 0;
                    }

                    retry = false;
                    if (4 == slot) {
                        if (check <= 1143055814) {
                            throw new IllegalStateException();
                        }

                        if (index >= 8) {
                            retry = true;
                        }
                    }
                } while (retry);

                if (check <= 1143055814) {
                    throw new IllegalStateException();
                }
            }

            this.kitIndices[slot] = index;
            this.computeHash(-1853428445);
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "ic.t(" + ')');
        }
    }

    public static void clearModelCacheAll() {
        modelCache.clear();
    }

    /**
     * Formats value as tagged text in three bands: below 100000 the full number in a ffff00 tag;
     * below 10000000 whole thousands plus Constants2.thousandSuffix in a ffffff tag; otherwise
     * whole millions plus Constants2.millionSuffix in a 00ff80 tag. Integer division truncates, so
     * 2500000 gives 2500 and 15750000 gives 15. Negative values fall in the first band, where a
     * check of 1956376528 or more throws.
     */
    static final String formatColoredNumber(int value, int check) {
        try {
            if (value < 100000) {
                if (check >= 1956376528) {
                    throw new IllegalStateException();
                } else {
                    return "<col=ffff00>" + value + "</col>";
                }
            } else {
                return value < 10000000 ? "<col=ffffff>" + value / 1000 + Constants2.thousandSuffix + "</col>" : "<col=00ff80>" + value / 1000000 + Constants2.millionSuffix + "</col>";
            }
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "ic.a(" + ')');
        }
    }

    /**
     * Runs one of three interface script opcodes against the component chosen by dynamic,
     * returning 1 when handled and 2 for any other opcode, which leaves both stacks untouched.
     * Opcode 1800 writes one int; 1801 takes one int and pushes one string; 1802 pushes one
     * string. A check of 488 throws on the 1801 and 1802 paths.
     */
    static int handleScriptOp(int opcode, Script script, boolean dynamic, short check) {
        try {
            // dynamic picks ScriptRuntime.dynamicComponent, otherwise Build.staticComponent, and
            // every opcode reads that one component.
            InterfaceComponent component = dynamic ? ScriptRuntime.dynamicComponent : Build.staticComponent;
            if (1800 == opcode) {
                // The stack pointers are stored encoded, so they move by adding or subtracting a
                // constant and are read back by multiplying; the value written is
                // Interfaces.unpackLevel of the attributes Definitions.getAttributes returns for
                // the component.
                ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = Interfaces.unpackLevel(Definitions.getAttributes(component, -336123223), -625897903);
                return 1;
            } else if (1801 == opcode) {
                if (check == 488) {
                    throw new IllegalStateException();
                } else {
                    // 1801 moves the int pointer the opposite way to 1800 and reads the value at
                    // the new position as a one-based index into stringValues, so 1 selects
                    // stringValues[0].
                    int index = ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -949773475) * 585666805];
                    --index;
                    // A missing array, an index past its end or a null entry all lead to the empty
                    // string being pushed below, so the script gets one string in every case.
                    if (null != component.stringValues && index < component.stringValues.length) {
                        if (check == 488) {
                            throw new IllegalStateException();
                        }

                        if (component.stringValues[index] != null) {
                            ScriptRuntime.stringStack[(StackCounters.stringStackSize -= 29380167) * -1749351287 - 1] = component.stringValues[index];
                            return 1;
                        }

                        if (check == 488) {
                            throw new IllegalStateException();
                        }
                    }

                    ScriptRuntime.stringStack[(StackCounters.stringStackSize -= 29380167) * -1749351287 - 1] = "";
                    return 1;
                }
            } else if (opcode == 1802) {
                if (check == 488) {
                    throw new IllegalStateException();
                } else {
                    // A null defaultText is pushed as the empty string, keeping the string stack
                    // depth the same either way.
                    if (null == component.defaultText) {
                        if (check == 488) {
                            throw new IllegalStateException();
                        }

                        ScriptRuntime.stringStack[(StackCounters.stringStackSize -= 29380167) * -1749351287 - 1] = "";
                    } else {
                        ScriptRuntime.stringStack[(StackCounters.stringStackSize -= 29380167) * -1749351287 - 1] = component.defaultText;
                    }

                    return 1;
                }
            } else {
                // 2 tells the caller this handler did not recognize the opcode.
                return 2;
            }
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "ic.u(" + ')');
        }
    }
}
