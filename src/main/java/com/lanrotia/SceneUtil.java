package com.lanrotia;

/**
 * Helpers of the timed location changes.
 */
public class SceneUtil {

   /**
    * Records in spawn the location that its tile and layer hold now, so it can be restored.
    */
   static void initPendingSpawn(PendingSpawn spawn, int guard) {
      int plane = spawn.plane * 95714405;
      int x = spawn.type * 1709586751;
      int y = spawn.x * 1761598365;
      int layer = spawn.y * 1724493673;
      FontCache scene = ClientConstants.fontCache;
      int tag = 0;
      if (scene != null) {
         if (layer == 0) {
            WallObject wall = scene.getWallObject(plane, x, y);
            tag = wall == null ? 0 : wall.tag * -1042684503;
         } else if (layer == 1) {
            DecorativeObject decoration = scene.getDecorativeObject(plane, x, y);
            tag = decoration == null ? 0 : decoration.tag * 121355007;
         } else if (layer == 2) {
            GameObject object = scene.getGameObject(plane, x, y);
            tag = object == null ? 0 : object.tag * -2055602271;
         } else if (layer == 3) {
            FloorDecoration floor = scene.getFloorDecoration(plane, x, y);
            tag = floor == null ? 0 : floor.tag * 1211280609;
         }
      }
      if (tag == 0) {
         spawn.previousId = -1;
         spawn.previousShape = 0;
         spawn.previousRotation = 0;
      } else {
         int config = scene.hitTest(plane, x, y, tag);
         spawn.previousId = tag >> 14 & 32767;
         spawn.previousShape = config & 63;
         spawn.previousRotation = config >> 6 & 3;
      }
   }
}
