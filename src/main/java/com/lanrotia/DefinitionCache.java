/*
 * Keeps the loaded interface components in a two-level array, and opens world select with a
 * one-world list.
 */
package com.lanrotia;

/**
 * The interface components loaded so far, by group and then child. A group's row is null until
 * the group is loaded (LoadedFlags.loaded).
 */
public class DefinitionCache {

   /**
    * Indexed by group, then child.
    */
   public static InterfaceComponent[][] components;

   /**
    * Opens world select (the title screen's World button). The list holds the world of the
    * settings: world 1 on the configured server host.
    */
   public static void login(int guard) {
      // The list is built only once; an existing list, even one from an earlier open, is kept.
      if (WorldList.worlds == null) {
         World world = new World();
         world.id = 1;
         world.host = client.serverHost;
         WorldList.worlds = new World[] {world};
      }

      // From here on the title screen draws world select instead of the login box.
      TitleScreen.showingWorldSelect = true;
   }
}
