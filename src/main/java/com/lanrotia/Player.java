/*
 * Holds the scene's scaled base y and sorts EntryRecord.entries in place by two columns.
 */
package com.lanrotia;

import java.util.Arrays;
import java.util.Comparator;

/**
 * The scene's base y and the world-list sort.
 */
public class Player {

    // The scene's base y in absolute tiles. stored scaled; the real y is 1659864947 * baseTileY
    static int baseTileY;

    /**
     * Sorts the world list by column first, then by column second (see EntryRecord.columnValue);
     * each in ascending order when its flag is set.
     */
    static void updateEntryList(int first, boolean firstAscending, int second, boolean secondAscending, int guard) {
        try {
            // The count is decoded first; with no array or fewer than two entries there is nothing
            // to order.
            int count = -424784559 * EntryRecord.count;
            if (EntryRecord.entries == null || count <= 1) {
                return;
            }
            Comparator<EntryRecord> order = Comparator.comparingInt(entry -> entry.columnValue(first));
            if (!firstAscending) {
                order = order.reversed();
            }
            Comparator<EntryRecord> then = Comparator.comparingInt(entry -> entry.columnValue(second));
            if (!secondAscending) {
                then = then.reversed();
            }
            // Only entries 0 to count-1 are sorted, and the object sort is stable, so entries
            // equal on both columns keep their previous order.
            Arrays.sort(EntryRecord.entries, 0, count, order.thenComparing(then));
        } catch (RuntimeException e) {
            // Runtime failures, e.g. from columnValue, are rethrown wrapped with this method's
            // tag.
            throw ClientException.wrapAppend(e, "pl.a(" + ')');
        }
    }
}
