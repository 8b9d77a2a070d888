// Stand-in for the 3D renderer: a scene-graph tile object (FontCache keeps one per tile).
package com.lanrotia;

/**
 * Wall on a tile: up to two renderables (the second for a corner).
 */
public class WallObject {
   // Packed id; the location id is (tag * -1042684503) >> 14 & 0x7fff.
   public int tag;
   public WidgetBase renderable1;
   public WidgetBase renderable2;
   // Type, rotation << 6 and 256 when mirrored, as LocShape.addLocation packs it.
   public int config;
}
