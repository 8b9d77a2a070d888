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
      throw new UnsupportedOperationException("waits for the 3D scene camera");
   }
}
