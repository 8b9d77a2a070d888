package com.lanrotia;

/**
 * The interface state that the logout reset clears.
 */
public class InterfaceState {

   /**
    * Called by GameResetter.resetGameState after the root interface and the player options are
    * cleared.
    */
   public static void reset(int guard) {
      throw new UnsupportedOperationException("waits for the interface input state (J15)");
   }
}
