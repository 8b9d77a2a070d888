// Stand-in for the 3D renderer: a scene-graph tile object (FontCache keeps one per tile).
package com.lanrotia;

/**
 * Game object on a tile.
 */
public class GameObject {
   // Packed id; the location id is (tag * -2055602271) >> 14 & 0x7fff.
   public int tag;
   public WidgetBase renderable;
   // Type, rotation << 6 and 256 when mirrored, as LocShape.addLocation packs it.
   public int config;
   // Footprint in tiles.
   public int width;
   public int length;
}
