/*
 * update drives everything and calls init on first use. Each call adds sparks, lifts the heat one
 * row, copies it into DefinitionRegistry.alphaMask and recomputes the row sway in
 * TitleScreen.waveHeights. The palettes are built once and stored in other classes' static fields.
 */
package com.lanrotia;

import java.util.Random;

/**
 * The animation behind the title screen's flame strips (VoiceMixerStream.drawGameFrame draws
 * them): the palettes it picks from, the heat of each mask cell and the sway of each row. Heat
 * rises from random sparks on the bottom row, each cell taking the average of the cells below it,
 * a little cooler.
 */
public class TitleFlames {

   static final int WIDTH = 128;
   static final int HEIGHT = 256;

   static final Random random = new Random();
   static int[] heat;
   static int cycle;

   /**
    * Builds the palettes: the flames' own (ColorConverter.sinCache) runs from black through red
    * and orange to yellow; the lightning palette (ScriptSnapshot.palette) through blue and the
    * flash palette (TargetState.targetPalette) through green.
    */
   static void init() {
      ColorConverter.sinCache = palette(0.0, 0.16);
      ScriptSnapshot.palette = palette(0.6, 0.55);
      TargetState.targetPalette = palette(0.33, 0.25);
      // Allocated here but left at zero.
      ColorConverter.paletteCache = new int[256];
      heat = new int[WIDTH * HEIGHT];
   }

   static int[] palette(double hueFrom, double hueTo) {
      int[] colours = new int[256];
      for (int index = 0; index < 256; ++index) {
         // Lightness is 0.6 * level, so index 0 is black and index 255 has hueTo at lightness 0.6.
         double level = index / 255.0;
         // Saturation below 1 keeps every channel under 1.0, so none spills into its neighbour.
         colours[index] = ColorConverter.hslToRgb(hueFrom + (hueTo - hueFrom) * level, 0.9, 0.6 * level);
      }

      return colours;
   }

   /**
    * One cycle of the flames: new sparks, the heat rising into the mask, and the rows' sway.
    */
   static void update() {
      if (heat == null) {
         init();
      }

      int bottom = (HEIGHT - 1) * WIDTH;
      for (int x = 0; x < WIDTH; ++x) {
         // About half the bottom cells get full heat; the rest get 0 to 127.
         heat[bottom + x] = random.nextInt(2) == 0 ? 255 : random.nextInt(128);
      }

      // Rows run top down, and each reads the rows below before they change this cycle, so heat
      // climbs one row per update; only the second-to-last row sees the new sparks.
      for (int y = 0; y < HEIGHT - 1; ++y) {
         int below = (y + 1) * WIDTH;
         int twoBelow = Math.min(y + 2, HEIGHT - 1) * WIDTH;
         for (int x = 0; x < WIDTH; ++x) {
            int left = heat[below + Math.max(x - 1, 0)];
            int right = heat[below + Math.min(x + 1, WIDTH - 1)];
            // Edges clamp, and row HEIGHT - 2 uses the bottom row twice. Values of 255, 255, 255
            // and 100 give 865 / 4 = 216, and one cell in four loses 3 more.
            int value = (left + heat[below + x] + right + heat[twoBelow + x]) / 4 - (random.nextInt(4) == 0 ? 3 : 0);
            heat[y * WIDTH + x] = value < 0 ? 0 : value;
         }
      }

      // alphaMask must hold at least WIDTH * HEIGHT = 32768 values.
      System.arraycopy(heat, 0, DefinitionRegistry.alphaMask, 0, heat.length);
      ++cycle;
      for (int row = 0; row < HEIGHT; ++row) {
         // Sway runs from 0 to 16 and shifts by one row per cycle; one period spans about 126
         // rows.
         TitleScreen.waveHeights[row] = (int) (8.0 + 8.0 * Math.sin((row + cycle) * 0.05));
      }
   }
}
