/*
 * Declares the base of queued draw commands: five abstract entry points that each subclass
 * implements, and a static id that client.runMenuEntry stores when Use picks an item and reads
 * back for the item-on-item packet.
 */
package com.lanrotia;

/**
 * A deferred draw command: the producer queues it and the frame drawing runs it later. The five
 * entry points are one action under different names; subclasses draw the same thing in each.
 */
public abstract class WorldState {

    // Packed id of the component whose item is selected for "use" (drag state 1).
    // stored scaled; the real id is 1779836391 * selectedWidgetId
    static int selectedWidgetId;

    /**
     * Subclasses must implement all five entry points, since a caller may use any of them.
     */
    public abstract void execute();

    public abstract void executeWithFlag(int dummy);

    public abstract void run();

    public abstract void update();

    public abstract void refresh();
}
