/*
 * Shared mouse position; the input listener writes it, and drawing and hover code read it through
 * the multipliers.
 */
package com.lanrotia;

/**
 * Where the mouse is: the point the input listener last saw, in canvas pixels.
 */
public class CursorState {

    // stored scaled; the real point is (505374563 * mouseX, -199746931 * mouseY)
    static int mouseX;
    /**
     * Decoded the same way as mouseX, but with its own multiplier.
     */
    static int mouseY;
    // Dropped when the caches are unloaded (ConfigDefinition); no reader in the first commit.
    static Object target;
}
