package com.lanrotia;

/**
 * A reference that the logout reset drops.
 */
public class RenderState {

   // Set back to null by GameResetter.resetGameState; no reader in the first commit.
   public static Object activeTarget;
}
