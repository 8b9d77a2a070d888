// Stand-in for the 3D renderer: the 3D rasterizer's viewport. It keeps the view settings and fills
// flat triangles into Rasterizer's pixels, relative to the clip origin.
package com.lanrotia;

public class Viewport {
   static TextureProvider textureProvider = new TextureProvider();
   static double brightness = 0.8D;
   static int[] distances;
   static int near;
   static int far;
   static int width;
   static int height;
   // Set by prepareTriangle when a corner lies outside the clip width.
   static boolean clipX;

   public static void configure(int[] distances, int near, int far, int width, int height) {
      Viewport.distances = distances;
      Viewport.near = near;
      Viewport.far = far;
      Viewport.width = width;
      Viewport.height = height;
   }

   public static void setBrightness(double brightness) {
      Viewport.brightness = brightness;
   }

   public static void prepareTriangle(int x1, int x2, int x3) {
      int w = Rasterizer.clipMaxX - Rasterizer.clipMinX;
      clipX = x1 < 0 || x2 < 0 || x3 < 0 || x1 > w || x2 > w || x3 > w;
   }

   /**
    * Fills the triangle with one colour, row by row, clipped to Rasterizer's clip rectangle.
    */
   public static void fillTriangle(int y1, int y2, int y3, int x1, int x2, int x3, int colour) {
      int minY = Math.min(y1, Math.min(y2, y3));
      int maxY = Math.max(y1, Math.max(y2, y3));
      int rows = Rasterizer.clipMaxY - Rasterizer.clipMinY;
      int cols = Rasterizer.clipMaxX - Rasterizer.clipMinX;
      if (minY < 0) {
         minY = 0;
      }
      if (maxY > rows - 1) {
         maxY = rows - 1;
      }
      int[] xs = {x1, x2, x3};
      int[] ys = {y1, y2, y3};
      for (int y = minY; y <= maxY; y++) {
         int left = Integer.MAX_VALUE;
         int right = Integer.MIN_VALUE;
         // Crossings of the row centre with each edge; the span between them is filled.
         for (int i = 0; i < 3; i++) {
            int ax = xs[i];
            int ay = ys[i];
            int bx = xs[(i + 1) % 3];
            int by = ys[(i + 1) % 3];
            if (ay == by) {
               if (ay == y) {
                  left = Math.min(left, Math.min(ax, bx));
                  right = Math.max(right, Math.max(ax, bx));
               }
               continue;
            }
            if (y < Math.min(ay, by) || y > Math.max(ay, by)) {
               continue;
            }
            int x = ax + (int)((long)(bx - ax) * (y - ay) / (by - ay));
            left = Math.min(left, x);
            right = Math.max(right, x);
         }
         if (left > right) {
            continue;
         }
         if (clipX || left < 0 || right >= cols) {
            left = Math.max(left, 0);
            right = Math.min(right, cols - 1);
         }
         int index = Rasterizer.clipMinX + (Rasterizer.clipMinY + y) * Rasterizer.width;
         for (int x = left; x <= right; x++) {
            Rasterizer.pixels[index + x] = colour;
         }
      }
   }
}
