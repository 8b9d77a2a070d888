/*
 * A static list of records with a cursor and a count. Each record has a column accessor that
 * decodes its stored fields.
 */
package com.lanrotia;

/**
 * One entry of the world list that script ops 6501 to 6511 walk.
 */
public class EntryRecord {

    // Next entry for op 6502. stored scaled; the real index is -14543449 * cursor
    static int cursor;
    // stored scaled; the real count is -424784559 * count
    static int count;
    /**
     * Holds the records that cursor and count refer to.
     */
    static EntryRecord[] entries;

    // stored scaled by the inverse of -1897600479
    int id;
    // stored scaled by the inverse of -1012104283
    int slot;
    String name;
    // stored scaled by the inverse of -1410695007
    int value;
    // stored scaled by the inverse of 1050559099
    int flag;
    String text;

    EntryRecord() {
    }

    /**
     * The value of column 0 (id), 1 (value), 2 (slot) or 3 (flag); any other column gives the id.
     */
    int columnValue(int column) {
        // Each column is decoded with its own multiplier. E.g. column 1 reads value, and column 7
        // falls back to id.
        if (column == 1) {
            return -1410695007 * value;
        }
        if (column == 2) {
            return -1012104283 * slot;
        }
        if (column == 3) {
            return 1050559099 * flag;
        }
        // Column 0 and every unknown column end up here.
        return -1897600479 * id;
    }
}
