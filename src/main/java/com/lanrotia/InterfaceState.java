/*
 * Drops the focused, left, dragged and drop-target components and clears both drag flags, so that
 * a new session starts with no interaction in progress.
 */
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
      // No component keeps the keyboard, a drag or a pending label past the reset.
      client.activeWidget = null;
      client.leftComponent = null;
      client.draggedComponent = null;
      client.dropTarget = null;
      // Both flags are cleared along with the references, so no drag can resume against a
      // component that was cleared.
      client.dragActive = false;
      client.dragReady = false;
   }
}
