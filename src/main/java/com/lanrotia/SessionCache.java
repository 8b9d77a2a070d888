package com.lanrotia;

/**
 * A reference that the logout reset drops.
 */
public class SessionCache {

   // Set back to null at the end of GameResetter.resetGameState; no reader in the first commit.
   public static Object current;
}
