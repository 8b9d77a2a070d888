/*
 * Hands typed keys to the game one at a time from a 128-slot ring. hasKey publishes each key
 * through two static fields of other classes, and the key stays there until the next successful
 * call.
 */
package com.lanrotia;

/**
 * The typed keys waiting to be handled: a ring of key codes and their characters, filled by the
 * keyboard listener and drained one key at a time by the title screen and the game.
 */
public class KeyInput {

   static final int[] codes = new int[128];
   static final char[] chars = new char[128];
   // Next key to hand out, and the slot the listener fills next; equal when no key waits.
   static int readIndex;
   static volatile int writeIndex;

   /**
    * Takes the next typed key into ConfigTable.lastKey (its code) and MinimapRenderer.typedChar
    * (its character); false when no key waits.
    */
   public static boolean hasKey(int guard) {
      if (readIndex == writeIndex) {
         return false;
      }

      ConfigTable.lastKey = codes[readIndex] * -1181622499;
      MinimapRenderer.typedChar = chars[readIndex];
      // The & 127 mask wraps the index from the last slot to the first, e.g. 127 + 1 = 128 becomes
      // 0.
      readIndex = readIndex + 1 & 127;
      return true;
   }
}
