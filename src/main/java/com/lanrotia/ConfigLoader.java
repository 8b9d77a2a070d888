/*
 * Finds items by id and loads interface component definitions from a cache archive one group at a
 * time. loadDefinitions records finished groups in LoadedFlags.loaded and keeps decoded components
 * in DefinitionCache.components[group][file], so repeated calls return early once a group is done
 * and skip files already decoded.
 */
package com.lanrotia;

import java.util.HashMap;

public class ConfigLoader {

    /**
     * Linear scan returning the first element whose getValue result equals id, or null when none
     * matches or the array is empty; a null element throws NullPointerException.
     */
    public static Identifiable findById(Identifiable[] items, int id) {
        Identifiable[] loaded = items;

        for(int i = 0; i < loaded.length; ++i) {
            Identifiable item = loaded[i];
            if (id == item.getValue(-369819377)) {
                return item;
            }
        }

        return null;
    }

    ConfigLoader() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "go.<init>(" + ')');
        }
    }

    /**
     * Same scan as findById, with the same first-match and null-when-absent results.
     */
    public static Identifiable findByIdOrNull(Identifiable[] items, int id) {
        Identifiable[] loaded = items;

        for(int i = 0; i < loaded.length; ++i) {
            Identifiable item = loaded[i];
            if (id == item.getValue(-369819377)) {
                return item;
            }
        }

        return null;
    }

    /**
     * Returns false only when the group is not yet available in the archive, so a caller can try
     * again later; true means the group has been processed, including a group with no files. A
     * limit of 128 or more throws IllegalStateException on every path.
     */
    public static boolean loadDefinitions(int id, short limit) {
        try {
            int count;
            if (LoadedFlags.loaded[id]) {
                if (limit >= 128) {
                    throw new IllegalStateException();
                }

                return true;
            } else if (!CacheIndex.archive.isGroupAvailable(id, -548811545)) {
                if (limit >= 128) {
                    throw new IllegalStateException();
                }

                return false;
            } else {
                count = CacheIndex.archive.getFileCount(id, -1296106563);
                if (0 == count) {
                    if (limit >= 128) {
                        throw new IllegalStateException();
                    }

                    LoadedFlags.loaded[id] = true;
                    return true;
                } else {
                    // The per-group array is sized from the archive's file count and kept across
                    // calls, so a later call fills only the slots still null.
                    if (null == DefinitionCache.components[id]) {
                        if (limit >= 128) {
                            throw new IllegalStateException();
                        }

                        DefinitionCache.components[id] = new InterfaceComponent[count];
                    }

                    for(int i = 0; i < count; ++i) {
                        if (limit >= 128) {
                            throw new IllegalStateException();
                        }

                        if (null == DefinitionCache.components[id][i]) {
                            // Files that return no data leave their slot null and the loop moves
                            // on to the next file.
                            byte[] data = CacheIndex.archive.getFileDataNoKeys(id, i, 518654072);
                            if (data != null) {
                                if (limit >= 128) {
                                    throw new IllegalStateException();
                                }

                                DefinitionCache.components[id][i] = new InterfaceComponent();
                                // Packs the group into the high 16 bits and the file index into
                                // the low bits before the multiplier; e.g. group 3, file 5 gives
                                // (3 << 16) + 5 = 196613.
                                DefinitionCache.components[id][i].hashKey = 1533727423 * (i + (id << 16));
                                // A leading -1 byte marks the newer encoding
                                if (data[0] == -1) {
                                    if (limit >= 128) {
                                        throw new IllegalStateException();
                                    }

                                    DefinitionCache.components[id][i].decodeModern(new PacketBuffer2(data), 1413192461);
                                } else {
                                    // Any other first byte goes to the older decoder; both read
                                    // from a fresh PacketBuffer2 over the same bytes.
                                    DefinitionCache.components[id][i].decodeLegacy(new PacketBuffer2(data), -956035908);
                                }
                            }
                        }
                    }

                    // Set only after every file has been tried, so an exception partway through
                    // leaves the group unmarked.
                    LoadedFlags.loaded[id] = true;
                    return true;
                }
            }
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "go.d(" + ')');
        }
    }

    static final long hashKey = -3932672073523589310L;
    static StreamRequest cache;

    static {
        new HashMap();
    }
}
