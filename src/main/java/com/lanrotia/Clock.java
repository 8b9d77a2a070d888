/*
 * Produces a time that absorbs backward jumps of the system clock: each read compares the wall
 * time with the last reading kept in MapBase.lastTime, and adds any backward gap to offset, which
 * is added to every returned value. Both getters share that state and lock on the class, so
 * concurrent calls update it one at a time.
 */
package com.lanrotia;

public class Clock {

    public static final int count = 4;

    static long offset;

    public static synchronized long getMonotonicTime() {
        long now = System.currentTimeMillis();
        // MapBase.lastTime and offset are held scaled by fixed multipliers, so each read and write
        // applies one; when the wall clock is behind the last reading, the gap between them is
        // added to offset.
        if (now < MapBase.lastTime * 8571598183286101587L) {
            offset += (8571598183286101587L * MapBase.lastTime - now) * -3697790206520528535L;
        }

        // Recorded after the comparison so the next call measures against this reading, even when
        // it was a backward jump.
        MapBase.lastTime = -4906347945850577445L * now;
        return now + 6974649182716079833L * offset;
    }

    /**
     * Same steps and shared state as getMonotonicTime, so calls to either method advance the same
     * offset.
     */
    public static synchronized long getSyncedTime() {
        long now = System.currentTimeMillis();
        if (now < MapBase.lastTime * 8571598183286101587L) {
            offset += (8571598183286101587L * MapBase.lastTime - now) * -3697790206520528535L;
        }

        MapBase.lastTime = -4906347945850577445L * now;
        return now + 6974649182716079833L * offset;
    }

    /**
     * Always throws Error, which the RuntimeException handler does not catch, so no instance can
     * be created.
     */
    Clock() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "gn.<init>(" + ')');
        }
    }

    /**
     * Sets TitleScreen.caretState to a fixed nonzero value only when the username is remembered
     * and non-empty, otherwise to 0; a loadState of 1257305203 throws instead on the remembered
     * path.
     */
    static void updateLoadState(int loadState) {
        try {
            if (TitleScreen.rememberUsername) {
                if (loadState == 1257305203) {
                    throw new IllegalStateException();
                }

                if (null != TitleScreen.loginUsername && TitleScreen.loginUsername.length() > 0) {
                    if (loadState == 1257305203) {
                        throw new IllegalStateException();
                    }

                    TitleScreen.caretState = -271244587;
                    return;
                }
            }

            TitleScreen.caretState = 0;
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "gn.d(" + ')');
        }
    }

    static StreamRequest createCacheStream(int id, boolean prefetch, boolean delayed, boolean buffered, int guard) {
        try {
            StreamLoader loader = null;
            // Without an archive file the request is built with a null loader; with one, the
            // loader gets entry id of DetailLevel.entries and 1000000 as its last argument.
            if (CacheStore.archiveFile != null) {
                if (guard == -1785067790) throw new IllegalStateException();
                loader = new StreamLoader(id, CacheStore.archiveFile, DetailLevel.entries[id], 1000000);
            }

            return new StreamRequest(loader, KeyComparator.sortCache, id, prefetch, delayed, buffered);
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "gn.ec(" + ')');
        }
    }
}
