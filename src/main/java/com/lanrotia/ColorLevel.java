/*
 * Defines three fixed ColorLevel constants, each built from an index and a value that the
 * constructor multiplies by constants before storing. getValue and getSize both return the stored
 * value times 1657418347. getValue also rewraps any RuntimeException through
 * ClientException.wrapAppend.
 */
package com.lanrotia;

public class ColorLevel implements Identifiable {

    final int value;
    public final int index;
    static final ColorLevel PRIMARY;
    static final ColorLevel SECONDARY;
    static final ColorLevel TERTIARY;
    static int instanceCount;

    @Override
    public int getValue(int check) {
        try {
            return this.value * 1657418347;
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "ji.o(" + ')');
        }
    }

    @Override
    public int getSize() {
        return 1657418347 * this.value;
    }

    ColorLevel(int index, int value) {
        try {
            this.index = -1397851707 * index;
            this.value = -826414525 * value;
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "ji.<init>(" + ')');
        }

    }

    static {
        // The pairs are (2,0), (1,2) and (0,1), so each index from 0 to 2 appears once.
        PRIMARY = new ColorLevel(2, 0);
        SECONDARY = new ColorLevel(1, 2);
        TERTIARY = new ColorLevel(0, 1);
    }
}
