/*
 * A node that holds one data page under an encoded id. Also holds a static for the current
 * master-index response, and a minimap hint helper.
 */
package com.lanrotia;

/**
 * A shared page of sprite data, fetched once per DescriptorTable and kept in its page queue.
 */
public class CurrentBuffer extends Node {

   // The master-index response being handed to the archives.
   public static PacketBuffer2 value;

   // Page id; stored encoded, id * 646572609 gives it.
   public int id;

   public byte[] data;

   public CurrentBuffer(int id, byte[] data) {
      // The id is stored encoded, and reading it through its multiplier gives the argument back.
      this.id = id * -1704254015;
      this.data = data;
   }

   /**
    * Draws the hint arrow sprite on the minimap at (dx, dy) from its centre.
    */
   public static void drawHint(int x, int y, int dx, int dy, Model sprite, WidgetNode minimap, int guard) {
      // A target beyond the round map is drawn on its edge, in its direction.
      int radius = minimap.width * 1168007567 / 2 - 10;
      // The distance is truncated to an int. E.g. a real width of 100 gives radius 40, and dx 60,
      // dy 80 (distance 100) is scaled to 24, 32.
      int distance = (int) Math.sqrt(dx * dx + dy * dy);
      if (distance > radius) {
         dx = dx * radius / distance;
         dy = dy * radius / distance;
      }
      MinimapRenderer.drawMarker(x, y, dx, dy, sprite, minimap, (byte) 0);
   }
}
