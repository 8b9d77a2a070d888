/*
 * Sleeps the current thread for a given number of milliseconds and skips zero or negative
 * requests. The three public entry points behave identically, and all of them end in sleepQuietly.
 */
package com.lanrotia;

public class TimeUtils {

    static final int SPAN = 585;
    static int tickCounter;
    static final int WINDOW = 106;

    public static final void flushTicks(long ticks) {
        if (ticks <= 0L) {
            return;
        }
        // A multiple of ten is split into two sleeps, so 20 becomes 19 and then 1, while 15 is a
        // single sleep of 15.
        if (0L == ticks % 10L) {
            sleepQuietly(ticks - 1L);
            sleepQuietly(1L);
        } else {
            sleepQuietly(ticks);
        }
    }

    /**
     * Always throws Error, which the RuntimeException catch does not take.
     */
    TimeUtils() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException runtimeexception) {
            throw ClientException.wrapAppend(runtimeexception, new StringBuilder().append("ge.<init>(").append(')').toString());
        }
    }

    public static final void tickLong(long millis) {
        if (millis <= 0L) {
            return;
        }
        if (0L == millis % 10L) {
            sleepQuietly(millis - 1L);
            sleepQuietly(1L);
        } else {
            sleepQuietly(millis);
        }
    }

    public static final void tickDelayed(long millis) {
        if (millis <= 0L) {
            return;
        }
        if (0L == millis % 10L) {
            sleepQuietly(millis - 1L);
            sleepQuietly(1L);
        } else {
            sleepQuietly(millis);
        }
    }

    /**
     * An interrupt ends the sleep early and is swallowed, so the caller returns normally without
     * seeing it.
     */
    static final void sleepQuietly(long millis) {
        try {
            Thread.sleep(millis);
        } catch (final InterruptedException interruptedexception) {
            /* empty */
        }
    }
}
