// Stand-in for the 3D renderer: a scene-graph tile object (FontCache keeps one per tile).
package com.lanrotia;

/**
 * Floor decoration on a tile.
 */
public class FloorDecoration {
   // Packed id; the location id is (tag * 1211280609) >> 14 & 0x7fff.
   public int tag;
   public WidgetBase renderable;
}
