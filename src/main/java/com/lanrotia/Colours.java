package com.lanrotia;

/**
 * Colour blending for the title flames, and the world-select screen drawn in place of the login
 * screen.
 */
public class Colours {

   /**
    * Blends two 0xRRGGBB colours: weight 0 gives from and 256 gives to.
    */
   static int blend(int from, int to, int weight, int guard) {
      int inverse = 256 - weight;
      return ((from & 0xff00ff) * inverse + (to & 0xff00ff) * weight & ~0xff00ff) + ((from & 0xff00) * inverse + (to & 0xff00) * weight & 0xff0000) >>> 8;
   }

   static void drawOverlay(Graphics2 primaryFont, Graphics2 secondaryFont, int guard) {
      throw new UnsupportedOperationException("waits for the world-select screen");
   }
}
