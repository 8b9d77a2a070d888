/*
 * Pairs an instance field, the trigger id, with an unrelated static, the menu box width; both
 * start at zero.
 */
package com.lanrotia;

/**
 * Trigger of a queued script event; its id (stored multiplied, read as id * -2125768335) goes
 * into the low 8 bits of the script key.
 */
public class Buffer {

    public int id;

    // Width of the right-click menu box, stored multiplied (read as overlayWidth * -806646689).
    public static int overlayWidth;
}
