// Stand-in for the 3D renderer: a scene-graph tile object (FontCache keeps one per tile).
package com.lanrotia;

/**
 * Floor decoration on a tile.
 */
public class FloorDecoration {
   // Packed id; the location id is (tag * 1211280609) >> 14 & 0x7fff.
   public int tag;
   public WidgetBase renderable;
   // Type, rotation << 6 and 256 when mirrored, as LocShape.addLocation packs it.
   public int config;
}
