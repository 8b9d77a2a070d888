/*
 * Writes one menu entry into the parallel client.entry* arrays at the current count, then raises
 * the count by one.
 */
package com.lanrotia;

/**
 * Appends entries to the right-click menu (the client.entry* arrays, up to 500 entries).
 */
public class MenuHelper {

    /**
     * Adds one entry: its verb, its target text, its type (what choosing it does) and three
     * parameters the action reads. A full menu takes no more entries.
     */
    static final void addEntry(String action, String target, int type, int param0, int param1, int param2, int guard) {
        try {
            // The count is read through one multiplier and stored back through another.
            int count = client.entryCount * 1938402333;
            // A 501st entry and any later ones are dropped silently.
            if (count >= 500) {
                return;
            }
            client.entryActions[count] = action;
            client.entryTargets[count] = target;
            client.entryTypes[count] = type;
            client.entryParams0[count] = param0;
            client.entryParams1[count] = param1;
            client.entryParams2[count] = param2;
            // Every field of the slot is set, so nothing from an earlier entry at this index
            // survives.
            client.entryFlags[count] = false;
            client.entryCount = (count + 1) * 1337095733;
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "mh.addEntry(" + ')');
        }
    }
}
