/*
 * Keeps the zone's locations, ground items and moving entities in step with the server.
 * initPendingSpawn first snapshots a timed change; processPendingSpawns then counts its delay and
 * duration each cycle and calls setLocation to swap the layer's location in both the scene and the
 * collision map. clearZone ends changes by zeroing their duration so the next cycle restores them.
 * PendingSpawn fields are stored multiplied and decoded on every read.
 */
package com.lanrotia;

/**
 * Helpers of the zone updates: the timed location changes (client.pendingSpawns, added by
 * ResourceLoader.addPendingSpawn), clearing a zone, batched zone packets, and the projectiles and
 * graphics objects of each frame.
 */
public class SceneUtil {

   // A loc that leaves its tile is placed here again, on empty ground, to learn what its placing
   // marked in the collision map.
   static final FontCache SCRATCH_SCENE = new FontCache();

   /**
    * Records in spawn the location that its tile and layer hold now, so it can be restored.
    */
   static void initPendingSpawn(PendingSpawn spawn, int guard) {
      int plane = spawn.plane * 95714405;
      int x = spawn.type * 1709586751;
      int y = spawn.x * 1761598365;
      int layer = spawn.y * 1724493673;
      FontCache scene = ClientConstants.fontCache;
      // Zero means no location; only a non-zero tag reaches the branch that uses scene, so a null
      // scene always takes the empty path.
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
         // The id is bits 14 to 28 of the tag; in the config, bits 0 to 5 are the shape and bits 6
         // to 7 the rotation, so config 74 gives shape 10 and rotation 1.
         spawn.previousId = tag >> 14 & 32767;
         spawn.previousShape = config & 63;
         spawn.previousRotation = config >> 6 & 3;
      }
   }

   /**
    * One game cycle of the timed location changes. Delay and duration both count the cycles from
    * the change's packet: in the cycle the delay runs out (at once for 0) the new location takes
    * the layer, and delay -1 then marks it as in place; in the cycle the duration runs out the
    * previous location comes back and the change ends. A duration of -1 keeps the change.
    */
   static void processPendingSpawns() {
      for (PendingSpawn spawn = (PendingSpawn) client.pendingSpawns.first(); spawn != null; spawn = (PendingSpawn) client.pendingSpawns.next()) {
         int plane = spawn.plane * 95714405;
         int x = spawn.type * 1709586751;
         int y = spawn.x * 1761598365;
         int layer = spawn.y * 1724493673;
         int delay = spawn.delay * -1527742399;
         // The decrement comes before the test, so delays 1 and 0 both place the new location in
         // the first cycle and delay 2 in the second; -1 never changes.
         if (delay > 0) {
            --delay;
         }

         if (delay == 0) {
            setLocation(plane, x, y, layer, spawn.id * 1399791223, spawn.orientation * -1997658261, spawn.objectType * -734959189);
            // Marks the change as placed so it is not placed again.
            delay = -1;
         }

         // Written back with the write multiplier so the next read decodes it.
         spawn.delay = delay * -1135898687;
         int duration = spawn.duration * -1268965623;
         if (duration > 0) {
            --duration;
         }

         // If both run out in the same cycle, the previous location replaces the one just placed.
         if (duration == 0) {
            setLocation(plane, x, y, layer, spawn.previousId, spawn.previousShape, spawn.previousRotation);
            // Leaves client.pendingSpawns; a -1 duration never reaches zero, so such a change is
            // never removed here.
            spawn.unlink();
         }

         spawn.duration = duration * -353231047;
      }
   }

   /**
    * Puts location id (none for -1) of the given shape and rotation on a layer of a tile, in the
    * scene and the collision map, in place of the one there.
    */
   static void setLocation(int plane, int x, int y, int layer, int id, int shape, int rotation) {
      FontCache scene = ClientConstants.fontCache;
      PathFinderContext collision = client.planeData[plane];
      // Zero means the layer is empty, and only the add below runs.
      int tag = scene.getLocationTag(plane, x, y, layer);
      if (tag != 0) {
         int config = scene.getLocationConfig(plane, x, y, layer);
         // A zeroed grid with the same size and base receives just the flags that placing the old
         // location sets, so only those are cleared from the real map.
         PathFinderContext marks = new PathFinderContext(collision.width, collision.height);
         for (int[] column : marks.flags) {
            java.util.Arrays.fill(column, 0);
         }

         marks.baseX = collision.baseX;
         marks.baseY = collision.baseY;
         // Places the old location's id, rotation and shape, unpacked as in initPendingSpawn, into
         // the scratch scene so its flags land only in marks.
         LocShape.addLocation(plane, plane, x, y, tag >> 14 & 0x7fff, config >> 6 & 3, config & 63, SCRATCH_SCENE, marks, 759537336);
         // Emptied again so the scratch scene holds nothing for the next call.
         SCRATCH_SCENE.removeLocation(plane, x, y, layer);
         for (int tileX = 0; tileX < collision.width; ++tileX) {
            for (int tileY = 0; tileY < collision.height; ++tileY) {
               // Clears each marked bit and keeps every bit the old location did not set.
               collision.flags[tileX][tileY] &= ~marks.flags[tileX][tileY];
            }
         }

         scene.removeLocation(plane, x, y, layer);
      }

      if (id != -1) {
         // Added after the removal, so the new location's flags go into a map already free of the
         // old one's.
         LocShape.addLocation(plane, plane, x, y, id, rotation, shape, scene, collision, 759537336);
      }
   }

   /**
    * Clears the 8x8 zone at the zone base on the current plane: its ground items go, and its
    * location changes end (their previous locations come back in the next cycle).
    */
   static void clearZone() {
      int plane = ClientState.plane * -1588895343;
      int zoneX = GameResetter.zoneX * 327530869;
      int zoneY = GameResetter.zoneY * 1277506421;
      // Clamped to 0 through 103: a zone base of 100 covers columns 100 to 103, and a negative
      // base starts at 0.
      for (int x = Math.max(zoneX, 0); x < zoneX + 8 && x < 104; ++x) {
         for (int y = Math.max(zoneY, 0); y < zoneY + 8 && y < 104; ++y) {
            if (client.groundItems[plane][x][y] != null) {
               client.groundItems[plane][x][y] = null;
               LabelComparator.refreshGroundItems(x, y, -1637460256);
            }
         }
      }

      for (PendingSpawn spawn = (PendingSpawn) client.pendingSpawns.first(); spawn != null; spawn = (PendingSpawn) client.pendingSpawns.next()) {
         int x = spawn.type * 1709586751;
         int y = spawn.x * 1761598365;
         if (spawn.plane * 95714405 == plane && x >= zoneX && x < zoneX + 8 && y >= zoneY && y < zoneY + 8) {
            // Zero lets the next processPendingSpawns pass restore the previous location and
            // unlink the change.
            spawn.duration = 0;
         }
      }
   }

   /**
    * Applies the zone packets of a batch from the buffer's position up to end: each is its opcode
    * (a byte) and then its payload.
    */
   static void applyZoneBatch(BitBuffer buffer, int end) {
      // The position is decoded on every test, so the batch ends once reading reaches end.
      while (buffer.position * 692266189 < end) {
         int opcode = buffer.readUnsignedByte(0);
         SizeClass kind = PacketDispatcher.zoneKind(PacketHolder.forId(opcode));
         if (kind == null) {
            // An opcode with no zone kind stops the batch with an exception naming it.
            throw new IllegalStateException("zone batch: packet " + opcode);
         }

         BrowserLauncher.applyMapUpdate(kind, 233468918);
      }
   }

   /**
    * The zone's entities of one frame, queued into the scene: the projectiles in flight
    * (PathFinder.processPendingMoves), and the graphics objects that have started on the current
    * plane. Projectiles and graphics objects that have ended leave their lists.
    */
   static void addZoneEntities() {
      PathFinder.processPendingMoves((byte) 20);
      for (GraphicsObject object = (GraphicsObject) client.graphicsObjects.first(); object != null; object = (GraphicsObject) client.graphicsObjects.next()) {
         // Objects on another plane or already finished leave the list; those not yet started stay
         // in it without being drawn.
         if (object.plane != ClientState.plane * -1588895343 || object.finished) {
            object.unlink();
         } else if (client.gameCycle * -858081889 >= object.startCycle) {
            object.advance(client.scrollSpeed * -1637986591);
            // Checked again after advancing, so an object that ends in this frame is never queued.
            if (object.finished) {
               object.unlink();
            } else {
               ClientConstants.fontCache.enqueue(object.plane, object.x, object.y, object.height, 60, object, 0, -1, false);
            }
         }
      }
   }

   // Client packets of the ground items' menu entries: an option (item id u16, x u16, y u16,
   // option 1-5 u8) and examine (item id u16).
   static final OpcodeType GROUND_ITEM_OPTION = OpcodeType.TYPE_83;
   static final OpcodeType GROUND_ITEM_EXAMINE = OpcodeType.TYPE_53;

   /**
    * Runs a menu entry on a ground item (DelegatingCanvas.buildContextMenu): options 1 to 5
    * (types 18 to 22; "Take" is 20) walk to the item's tile and send the option with the item id
    * and the tile; examine (1004) sends the item id. False for any other type.
    */
   static boolean runGroundItemAction(int type, int itemId, int x, int y) {
      if (type == 1004) {
         PoolableNode node = ArchiveCodec.createPacket(GROUND_ITEM_EXAMINE, client.connection.packetSink, 259418528);
         node.cache.writeShort(itemId, 0);
         client.connection.enqueueChecked(node, -188167413);
         return true;
      }

      if (type < 18 || type > 22) {
         return false;
      }

      RegionLoader.walkTo(new TileTarget(x, y));
      PoolableNode node = ArchiveCodec.createPacket(GROUND_ITEM_OPTION, client.connection.packetSink, 259418528);
      node.cache.writeShort(itemId, 0);
      // Tiles are sent as world coordinates, base plus local, so base 3200 and x 22 give 3222.
      node.cache.writeShort(Vars.baseTileX * 1602829299 + x, 0);
      node.cache.writeShort(Player.baseTileY * 1659864947 + y, 0);
      // Types 18 to 22 become options 1 to 5, so Take, type 20, is sent as 3.
      node.cache.writeByte(type - 17, 0);
      client.connection.enqueueChecked(node, -188167413);
      return true;
   }
}
