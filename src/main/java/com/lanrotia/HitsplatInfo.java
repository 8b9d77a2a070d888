/*
 * Keeps the four values of one health-bar change as plain fields. Nothing in the class moves the
 * bar itself.
 */
package com.lanrotia;

/**
 * One update of a health bar (TileState): from startCycle the bar moves from startValue to
 * currentValue over duration cycles.
 */
public class HitsplatInfo {

    // stored scaled; the real cycle is 447536073 * startCycle
    int startCycle;
    // stored scaled; the real fill is 1463452727 * currentValue
    int currentValue;
    // stored scaled; the real length in cycles is 145381029 * duration
    int duration;
    // stored scaled; the real fill is -823384967 * startValue
    int startValue;

    /**
     * Called by TrigTable.clearPendingWrite; no file shows what it resets.
     */
    static void reset(int guard) {
        throw new UnsupportedOperationException("waits for its job: no caller shows what it resets");
    }
}
