/*
 * Two unrelated helpers: a thin wrapper over a Future's completion, and a static clock.
 */
package com.lanrotia;

import java.util.concurrent.Future;

/**
 * A background task that the title screen waits for, and the client's millisecond clock.
 */
public class TimeUtil {

    final Future<?> task;

    TimeUtil(Future<?> task) {
        this.task = task;
    }

    /**
     * True once the task has ended, normally or not.
     */
    boolean isDone(int guard) {
        // Also true after cancellation, as Future.isDone defines.
        return task.isDone();
    }

    /**
     * Milliseconds of a clock that never goes back.
     */
    static long now(int guard) {
        // nanoTime has an arbitrary origin, so only differences between readings mean anything.
        return System.nanoTime() / 1000000L;
    }
}
