// Stand-in for the 3D renderer: the texture provider. It keeps the brightness its textures are
// shaded with.
package com.lanrotia;

public class TextureProvider {
   double brightness = 0.8D;

   public void setBrightness(double brightness) {
      this.brightness = brightness;
   }

   /**
    * Drops the loaded textures; the stand-in keeps none.
    */
   public void clear(int guard) {
   }
}
