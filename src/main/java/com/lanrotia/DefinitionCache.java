package com.lanrotia;

/**
 * The interface components loaded so far, by group and then child. A group's row is null until
 * the group is loaded (LoadedFlags.loaded).
 */
public class DefinitionCache {

   public static InterfaceComponent[][] components;

   /**
    * Starts the login from the title screen.
    */
   public static void login(int guard) {
      throw new UnsupportedOperationException("waits for the login");
   }
}
