/*
 * Clears the menu, the selection, the hover and the drag references, so that nothing still points
 * at components of a sub-interface that was just closed.
 */
package com.lanrotia;

/**
 * Brings the interface state up to date after a sub-interface was closed.
 */
public class InterfaceRefresher {

   /**
    * Called by BrowserLauncher.clearEntityState once the closed group is unloaded and its parent
    * component invalidated.
    */
   public static void refresh(int guard) {
      // The menu and what the mouse was over may belong to the closed group: they are built
      // again from what is open at the next cycle.
      client.entryListOpen = false;
      // Setting the entry count to zero as the list closes keeps stale entries from being shown or
      // chosen.
      client.entryCount = 0;
      SelectedEntityHolder.selected = null;
      ActionTargetHolder.hovered = null;
      Tile.hoverLayer = null;
      InteractionState.hoverComponent = null;
      client.draggedComponent = null;
   }
}
