/*
 * Holds the four checkbox sprites and the playing song's scaled group id; selectDrawable indexes
 * checkboxSprites, which must be loaded first.
 */
package com.lanrotia;

/**
 * The checkbox sprites of the login form, and the group id of the song that is playing.
 */
public class Padding {
   // stored scaled; the real group id is 51653105 * instanceCount
   static int instanceCount;
   // unchecked, unchecked under the mouse, checked, checked under the mouse
   static Sprite[] checkboxSprites;

   /**
    * The checkbox sprite for a box in the given state.
    */
   static Sprite selectDrawable(boolean checked, boolean hovered, int guard) {
      // Checked adds 2 and hovered adds 1, so a checked box under the mouse gives index 3.
      return checkboxSprites[(checked ? 2 : 0) + (hovered ? 1 : 0)];
   }
}
