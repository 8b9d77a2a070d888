package com.lanrotia;

/**
 * A spot animation played at a scene position, starting delay cycles after it was created.
 */
public class GraphicsObject extends WidgetBase {

   final int id;
   final int plane;
   // Scene units, 128 to a tile.
   final int x;
   final int y;
   final int height;
   // Game cycle at which it starts to play.
   final int startCycle;

   GraphicsObject(int id, int plane, int x, int y, int height, int delay, int cycle) {
      this.id = id;
      this.plane = plane;
      this.x = x;
      this.y = y;
      this.height = height;
      this.startCycle = cycle + delay;
   }
}
