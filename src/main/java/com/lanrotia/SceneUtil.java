package com.lanrotia;

/**
 * Helpers of the timed location changes.
 */
public class SceneUtil {

   /**
    * Records in spawn the location that its tile and layer hold now, so it can be restored.
    */
   static void initPendingSpawn(PendingSpawn spawn, int guard) {
      throw new UnsupportedOperationException("waits for the scene graph's location tags");
   }
}
