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
      throw new UnsupportedOperationException("waits for the interface input state (J15)");
   }
}
