/*
 * Two static helpers with no shared state: a character test for name text, and a projection that
 * writes its result into the client's screen offset fields for later reads.
 */
package com.lanrotia;

/**
 * Text trimming and the screen projection used by the actor overlay.
 */
public class SpriteLoader {

   /**
    * True for the characters that names treat as spaces.
    */
   static boolean isWhitespaceLike(char character, int guard) {
      return character == ' ' || character == '\u00a0' || character == '_' || character == '-';
   }

   /**
    * Projects the point height units above the actor's feet onto the 3D viewport and stores it in
    * client.screenOffsetX/Y (x -1 when the point is off screen).
    */
   static void drawEntityBar(ActorEntity entity, int height, short guard) {
      FontCache scene = ClientConstants.fontCache;
      int x = entity.tileX * -769054461;
      int y = entity.tileY * -1116788229;
      // Points within 128 units of the scene edges count as off screen. Subtracting height from
      // the sampled ground height lifts the point, so a larger height lands higher on screen.
      if (scene != null && x >= 128 && y >= 128 && x < 13184 && y < 13184
            && scene.project(x, y, PaletteBlur.sampleHeight(x, y, ClientState.plane * -1588895343, 1633011327) - height)
            && scene.projectedX >= 0 && scene.projectedY >= 0 && scene.projectedX < scene.viewWidth && scene.projectedY < scene.viewHeight) {
         client.screenOffsetX = scene.projectedX * -381782541;
         client.screenOffsetY = scene.projectedY * 2056418101;
      } else {
         // The off-screen marker is stored with the same multipliers as a real position.
         client.screenOffsetX = -1 * -381782541;
         client.screenOffsetY = -1 * 2056418101;
      }
   }
}
