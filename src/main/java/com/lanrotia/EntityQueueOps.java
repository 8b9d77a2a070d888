/*
 * Turns a component change into a dirty flag on the root slot it was drawn in, so only that slot
 * is redrawn.
 */
package com.lanrotia;

/**
 * Marks interface components for redraw.
 */
public class EntityQueueOps {

    /**
     * Marks the root slot the component was last drawn in as dirty, so the slot is drawn again
     * next frame. A component not drawn in the current cycle has no slot to mark.
     */
    static void enqueue(InterfaceComponent component, int guard) {
        try {
            // drawEntities stores lastSeen as the cycle times -2044452269, so equal stored values
            // mean the component was drawn this cycle.
            if (component != null && component.lastSeen == client.gameCycle * -2044452269) {
                // A null component marks nothing; the slot is decoded with its multiplier before
                // it indexes regionDirty.
                client.regionDirty[component.slot * 1083889127] = true;
            }
        } catch (RuntimeException e) {
            // Adds this method's tag to the exception for the error report.
            throw ClientException.wrapAppend(e, "eq.enqueue(" + ')');
        }
    }
}
