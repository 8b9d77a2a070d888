/*
 * Holds two static helpers. unpackLevel pulls a six-bit field out of a packed int.
 * flushPendingInterfaces walks client.openChildren and, for each holder whose slot loads, reads
 * the enabled flag of the slot's first non-null component; when that flag is false it enqueues the
 * holder's keyed component. RuntimeExceptions are rethrown wrapped with a method tag.
 */
package com.lanrotia;

public class InterfaceUpdater {

    public static final int BUFFER_SIZE = 40000;
    public static final int SHIFT_A = 8;
    public static final int SHIFT_B = 16;
    static int pendingFlag = 0;

    public static int unpackLevel(int data, int unused) {
        try {
            // Shift binds tighter than &, so this yields bits 11 to 16 as a value from 0 to 63;
            // for data 0x1F800 it returns 63. The second argument is not read.
            return 63 & data >> 11;
        } catch (RuntimeException ex) {
            throw ClientException.wrapAppend(ex, new StringBuilder().append("ig.k(").append(')').toString());
        }
    }

    static void flushPendingInterfaces(byte tick) {
        try {
            for (GameResetter holder = (GameResetter) client.openChildren.first(); null != holder; holder = (GameResetter) client.openChildren.next()) {
                // A tick of 20 or less throws at the first open holder, and the catch below
                // rewraps it, so the method needs a tick above 20 to do any work.
                if (tick <= 20) {
                    throw new IllegalStateException();
                }

                int slot = -291936541 * holder.slotIndex;
                if (ConfigLoader.loadDefinitions(slot, (short) -16435)) {
                    if (tick <= 20) {
                        return;
                    }

                    // Stays true when the slot's array is empty or holds only nulls, so such slots
                    // are never enqueued.
                    boolean enabled = true;
                    InterfaceComponent[] definitions = DefinitionCache.components[slot];

                    for (int i = 0; i < definitions.length; i++) {
                        if (tick <= 20) {
                            throw new IllegalStateException();
                        }

                        if (definitions[i] != null) {
                            if (tick <= 20) {
                                throw new IllegalStateException();
                            }

                            enabled = definitions[i].enabled;
                            break;
                        }
                    }

                    if (!enabled) {
                        // The component is found by the holder's key, not by its slot, and a null
                        // result is skipped.
                        InterfaceComponent definition = ExceptionWrapper.getComponent((int) holder.key, -955945729);
                        if (definition != null) {
                            if (tick <= 20) {
                                throw new IllegalStateException();
                            }

                            EntityQueueOps.enqueue(definition, -771426395);
                        }
                    }
                }
            }

        } catch (RuntimeException ex) {
            throw ClientException.wrapAppend(ex, new StringBuilder().append("ig.jz(").append(')').toString());
        }
    }

    InterfaceUpdater() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException ex) {
            throw ClientException.wrapAppend(ex, new StringBuilder().append("ig.<init>(").append(')').toString());
        }
    }

}
