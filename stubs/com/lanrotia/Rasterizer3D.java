// Stand-in for the 3D renderer: the 3D rasterizer's origin (projection centre) and bounds.
package com.lanrotia;

/**
 * Keeps the projection centre that 3D models are drawn around; reset takes it from the 2D clip.
 */
public class Rasterizer3D {

    static int centreX;
    static int centreY;
    // Centre of the current clip, set by reset; restore returns to it.
    static int clipCentreX;
    static int clipCentreY;

    /**
     * Fits the 3D bounds to the current 2D clip and centres the projection in it.
     */
    static void reset() {
        // Only the centres are set here; the renderer's reset also fits the 3D bounds to the clip.
        clipCentreX = (Rasterizer.clipMinX + Rasterizer.clipMaxX) / 2;
        clipCentreY = (Rasterizer.clipMinY + Rasterizer.clipMaxY) / 2;
        centreX = clipCentreX;
        centreY = clipCentreY;
    }

    static void setOrigin(int x, int y) {
        centreX = x;
        centreY = y;
    }

    static void restore() {
        centreX = clipCentreX;
        centreY = clipCentreY;
    }
}
