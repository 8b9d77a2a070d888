/*
 * Precomputes sine and cosine for 2048 evenly spaced angles as fixed-point ints scaled by 65536.
 * It also has a step that resets hit-splat data and flushes any pending decompressor write.
 */
package com.lanrotia;

public class TrigTable {

    static final int[] sinTable = new int[2048];

    public static final int ONE = 65536;

    public static final int SIZE_512 = 512;
    public static final int SIZE_1024 = 1024;
    public static final int SIZE_1280 = 1280;
    static final int TABLE_SIZE = 2048;
    public static final int SIZE_256 = 256;
    static final int[] cosTable = new int[2048];

    static {
        // step is π/1024, so the 2048 entries cover one full turn. Index 512 is a quarter turn:
        // sinTable[512] is 65536 and cosTable[512] truncates to 0.
        double step = 0.0030679615757712823D;
        for (int i = 0; i < 2048; i++) {
            sinTable[i] = (int) (65536.0D * Math.sin(step * i));
            cosTable[i] = (int) (65536.0D * Math.cos(step * i));
        }

    }

    TrigTable() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException runtimeexception) {
            throw ClientException.wrapAppend(runtimeexception, new StringBuilder().append("gb.<init>(").append(')').toString());
        }
    }

    /**
     * When a write is pending and check is at least -649130003, an IllegalStateException is thrown
     * and rewrapped by the catch instead of the write being flushed.
     */
    static final void clearPendingWrite(int check) {
        try {
            HitsplatInfo.reset(1826588164);
            if (null != Decompressor.pendingWrite) {
                if (check >= -649130003) {
                    throw new IllegalStateException();
                }
                Decompressor.pendingWrite.flush(-1475497438);
            }
        } catch (RuntimeException runtimeexception) {
            throw ClientException.wrapAppend(runtimeexception, (new StringBuilder()).append("gb.jg(").append(')').toString());
        }
    }
}
