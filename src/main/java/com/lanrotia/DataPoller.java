/*
 * Walks the shared slot array on each run and advances every filled slot by one tick.
 */
package com.lanrotia;

/**
 * The sound thread's task: every run passes the next samples of each registered player on to its
 * output. TransformState.createBuffer schedules it every 10 ms.
 */
public class DataPoller extends SharedData {

    DataPoller() {
    }

    @Override
    public void run() {
        for (int i = 0; i < slots.length; i++) {
            CacheSlot slot = slots[i];
            // Null slots hold no player and are skipped.
            if (slot != null) {
                slot.tick();
            }
        }
    }
}
