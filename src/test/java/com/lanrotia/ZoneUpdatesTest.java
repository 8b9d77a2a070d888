/*
 * Drives each zone packet through PacketDispatcher as the packet reader does, then checks the
 * effect on ground item piles, location tags and collision flags held by ClientConstants.fontCache
 * and client.planeData, and on the client's projectile, graphics object and sound lists. setUp
 * packs a small config archive and resets plane 0's state, with the local player on tile (10, 17)
 * and zone base (8, 16). send also asserts that each handler read exactly its payload. cycles
 * advances the game cycle one step at a time, so timed location changes can be checked at each
 * cycle.
 */
package com.lanrotia;

import static com.lanrotia.DefinitionsTest.i;
import static com.lanrotia.DefinitionsTest.s;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Zone updates: each zone packet through PacketDispatcher and BrowserLauncher.applyMapUpdate
 * into its effect on the scene stand-in, the collision map and the client's lists, and the timed
 * location changes run cycle by cycle.
 */
class ZoneUpdatesTest {

   // Tile (10, 17): zone base (8, 16) plus position byte 0x21.
   static final int X = 10;
   static final int Y = 17;
   /**
    * The high nibble is the x offset and the low nibble the y offset: 8 + 2 = 10 and 16 + 1 = 17.
    */
   static final int POSITION = 0x21;

   @BeforeEach
   void setUp() {
      // Definition caches are static, so items and animations decoded in other tests are dropped.
      for (LruCache cache : new LruCache[] {ItemDefinition.cache, ItemType.cache, SpotAnimation.cache, ObjectDefinition3.definitionCache}) {
         cache.clear();
      }
      // Locs 50 Crate, 51 Barrel and 52 Statue, items 30 Coins (with a Take option) and 31 Sword,
      // entry 2 of group 40, and entry 16 of group 12.
      DefinitionsTest.Archive config = new DefinitionsTest.Archive()
            .put(6, 50, 2, "Crate", 9, s(1), 0)
            .put(6, 51, 2, "Barrel", 9, s(1), 0)
            .put(6, 52, 1, 1, s(0), 2, "Statue", 0)
            .put(10, 30, 2, "Coins", 3, 4, i(1), 12, "Take", 0)
            .put(10, 31, 2, "Sword", 4, i(100), 0)
            .put(40, 2, 1, s(15), 2, s(16), 0)
            .put(12, 16, 1, s(2), s(3), s(3), s(0), s(1), s(7), s(7), 0)
            .pack();
      // An empty archive for the slots that no test reads.
      DefinitionsTest.Archive none = new DefinitionsTest.Archive().pack();
      ItemDefinition.archive = config;
      ItemType.setArchives(config, none);
      SpotAnimation.archive = config;
      ObjectDefinition3.setArchives(config, none, none);
      ModelSource.modelIndex = none;
      ItemDefinition.modelArchive = new DefinitionsTest.Archive().put(0, 0, 1, 2, 3).pack();
      ClientConstants.fontCache = new FontCache();
      // Collision flags for plane 0, 104 by 104 tiles.
      client.planeData[0] = new PathFinderContext(104, 104);
      // Indexed [plane][x][y].
      client.groundItems = new LinkedQueue[4][104][104];
      client.pendingSpawns = new LinkedQueue();
      client.pendingStores = new LinkedQueue();
      client.graphicsObjects = new LinkedQueue();
      client.soundEffectCount = 0;
      client.gameCycle = 0;
      ClientState.plane = 0;
      // No region loaded (another test may have loaded one): scene tiles are world tiles, and
      // a walk sends nothing.
      RegionLoader.loaded = false;
      Vars.baseTileX = 0;
      Player.baseTileY = 0;
      client.connection = new PacketBuffer();
      client.connection.packetSink = new InputState(new int[] {1, 2, 3, 4});
      // The local player stands on the test tile.
      ModelLoader.localPlayer = new PlayerEntity();
      ModelLoader.localPlayer.pathX[0] = X;
      ModelLoader.localPlayer.pathY[0] = Y;
      // Every later position byte is an offset from this zone base.
      send(PacketHolder.ZONE_BASE, 8, 16);
   }

   /**
    * Hands one packet with the given payload bytes to the dispatcher, as the reader does.
    */
   static void send(PacketHolder packet, int... payload) {
      // The payload is written into the connection's scratch buffer, whose position is reset to 0
      // for the handler.
      BitBuffer buffer = client.connection.scratch;
      for (int index = 0; index < payload.length; ++index) {
         buffer.data[index] = (byte) payload[index];
      }
      buffer.position = 0;
      client.connection.mode = payload.length * -1566580399;
      // The handler must accept the packet and consume exactly the payload; the packet name is the
      // failure message.
      assertTrue(PacketDispatcher.dispatch(packet, buffer));
      assertEquals(payload.length, buffer.position * 692266189, packet.name);
   }

   static void cycles(int count) {
      // Each step raises gameCycle by one before processing, so a change due at cycle n happens on
      // the n-th call.
      for (int cycle = 0; cycle < count; ++cycle) {
         client.gameCycle += 1451173471;
         SceneUtil.processPendingSpawns();
      }
   }

   static int locAt(int layer) {
      int tag = ClientConstants.fontCache.getLocationTag(0, X, Y, layer);
      // Tag 0 means no loc, which gives -1; otherwise the loc id sits in bits 14 to 28, so a tag
      // of 50 << 14 gives 50.
      return tag == 0 ? -1 : tag >> 14 & 0x7fff;
   }

   @Test
   void groundItemPacketsKeepThePileAndItsTopItem() {
      // GROUND_ITEM_ADD: position u8s, item u16, quantity u16le.
      send(PacketHolder.GROUND_ITEM_ADD, 128 - POSITION, 0, 30, 5, 0);
      send(PacketHolder.GROUND_ITEM_ADD, 128 - POSITION, 0, 31, 1, 0);
      FontCache.ItemPile pile = ClientConstants.fontCache.itemPiles[0][X][Y];
      // The sword (100) is worth more than 5 coins (1 x 6).
      assertEquals(31, ((ConfigTable) pile.top).id * -880558037);
      assertEquals(30, ((ConfigTable) pile.second).id * -880558037);
      // X + (17 << 7) = 2186 = 0x88a, so the tag is 0x6000088a.
      assertEquals(0x60000000 + X + (Y << 7), pile.tag);

      // GROUND_ITEM_UPDATE: new quantity u16le, position u8n, old quantity u16le, item u16a.
      send(PacketHolder.GROUND_ITEM_UPDATE, 500 & 255, 500 >> 8, -POSITION & 255, 5, 0, 0, 30 + 128);
      assertEquals(30, ((ConfigTable) ClientConstants.fontCache.itemPiles[0][X][Y].top).id * -880558037);

      // GROUND_ITEM_REMOVE: position u8n, item u16lea.
      send(PacketHolder.GROUND_ITEM_REMOVE, -POSITION & 255, 30 + 128, 0);
      assertEquals(31, ((ConfigTable) ClientConstants.fontCache.itemPiles[0][X][Y].top).id * -880558037);
      send(PacketHolder.GROUND_ITEM_REMOVE, -POSITION & 255, 31 + 128, 0);
      // Removing the last item clears both the list and the pile to null, not to empty.
      assertNull(client.groundItems[0][X][Y]);
      assertNull(ClientConstants.fontCache.itemPiles[0][X][Y]);

      // Clearing the zone drops what lies in it.
      send(PacketHolder.GROUND_ITEM_ADD, 128 - POSITION, 0, 30, 5, 0);
      // The zone is named by the same base bytes, 8 and 16.
      send(PacketHolder.ZONE_CLEAR, 8, 16);
      assertNull(client.groundItems[0][X][Y]);
      assertNull(ClientConstants.fontCache.itemPiles[0][X][Y]);
   }

   @Test
   void groundItemMenuOffersTakeOnEachItemAndSendsIt() {
      send(PacketHolder.GROUND_ITEM_ADD, 128 - POSITION, 0, 30, 5, 0);
      send(PacketHolder.GROUND_ITEM_ADD, 128 - POSITION, 0, 31, 1, 0);
      // The pile under the mouse, as the scene's pick list holds it.
      StringHasher.entries[0] = 0x60000000 + X + (Y << 7);
      StringHasher.count = 1 * 13049195;
      client.entryCount = 0;
      DelegatingCanvas.buildContextMenu(0, 0, 0, 0, (byte) 9);
      java.util.List<String> takes = new java.util.ArrayList<>();
      for (int index = 0; index < client.entryCount * 1938402333; ++index) {
         if (client.entryTypes[index] == 20) {
            assertEquals("Take", client.entryActions[index]);
            takes.add(client.entryTargets[index].replaceAll("<[^>]*>", "") + " " + client.entryParams0[index]);
         }
      }
      // The sword is listed before the coins, the same order as the pile's top and second.
      assertEquals(java.util.List.of("Sword 31", "Coins 30"), takes);

      // Take on the sword: its id, its tile and option 3.
      assertTrue(RegionLoader.runMenuAction(20, 31, X, Y));
      PoolableNode node = (PoolableNode) client.connection.packetQueue.poll();
      // Byte 0 is skipped; the rest is the item id 31, the tile x and y as shorts, and option 3.
      assertArrayEquals(new byte[] {0, 31, 0, (byte) X, 0, (byte) Y, 3}, java.util.Arrays.copyOfRange(node.cache.data, 1, node.state * 1932772265));
   }

   @Test
   void locationPacketsChangeTheSceneAndTheCollisionMap() {
      // OBJECT_ADD: position u8n, loc u16, shape << 2 | rotation u8a (shape 10, a game object).
      send(PacketHolder.OBJECT_ADD, -POSITION & 255, 0, 50, 40 + 128);
      assertEquals(-1, locAt(2));
      // The add is pending and only reaches the scene after one cycle.
      cycles(1);
      assertEquals(50, locAt(2));
      assertEquals(PathFinderContext.BLOCK_OBJECT, client.planeData[0].flags[X][Y] & PathFinderContext.BLOCK_OBJECT);

      // OBJECT_ANIMATION: position u8n, shape << 2 | rotation u8a, animation u16.
      send(PacketHolder.OBJECT_ANIMATION, -POSITION & 255, 40 + 128, 0, 16);
      LookupTable animated = assertInstanceOf(LookupTable.class, ClientConstants.fontCache.getGameObject(0, X, Y).renderable);
      assertSame(ObjectDefinition3.getDefinition(16), animated.sequence);

      // OBJECT_REMOVE: position u8s, shape << 2 | rotation u8s.
      send(PacketHolder.OBJECT_REMOVE, 128 - POSITION, 128 - 40);
      cycles(1);
      assertEquals(-1, locAt(2));
      // All flags on the tile are cleared, not only BLOCK_OBJECT.
      assertEquals(0, client.planeData[0].flags[X][Y]);

      // PLAYER_OBJECT_MODEL: the local player (index 1) takes statue 52's model from cycle 5 to
      // 20, within dx, dy -1..1 of tile (X, Y + 1), whose loc leaves the scene meanwhile. End
      // cycle u16, start cycle u16, min dx s8, position u8n, player u16lea, max dy s8a, max dx
      // s8s, min dy s8n, loc u16, attributes u8a.
      client.localPlayerIndex = 1 * 853575589;
      // A loc with shape 10 placed at (X, Y + 1) for the player's model to hide.
      LocShape.addLocation(0, 0, X, Y + 1, 50, 0, 10, ClientConstants.fontCache, client.planeData[0], 759537336);
      // Traced: ends at 20 and starts at 5; min dx 255 is -1; -(0x22) & 255 gives position 0x22,
      // tile (10, 18); player 129, 0 is 1; 129 is max dy 1; 127 is max dx 1; 1 is min dy -1; then
      // loc 52, shape 10.
      send(PacketHolder.PLAYER_OBJECT_MODEL, 0, 20, 0, 5, 255, -(POSITION + 1) & 255, 129, 0, 129, 127, 1, 0, 52, 40 + 128);
      PlayerEntity player = ModelLoader.localPlayer;
      assertTrue(player.attachedModel != null);
      int now = client.gameCycle * -858081889;
      assertEquals(now + 5, player.modelStartCycle * -1198973017);
      assertEquals(now + 20, player.modelEndCycle * 1321459395);
      // Tile x 10 plus min dx -1 gives 9; tile y 18 plus max dy 1 gives 19.
      assertEquals(X - 1, player.modelMinX * -189458759);
      assertEquals(Y + 2, player.modelMaxY * 1195067477);
      int tag = ClientConstants.fontCache.getLocationTag(0, X, Y + 1, 2);
      cycles(5);
      // The loc is still present at now + 5, gone from now + 6, and back by now + 21, once the end
      // cycle is past.
      assertEquals(tag, ClientConstants.fontCache.getLocationTag(0, X, Y + 1, 2));
      cycles(1);
      assertEquals(0, ClientConstants.fontCache.getLocationTag(0, X, Y + 1, 2));
      cycles(15);
      assertEquals(tag, ClientConstants.fontCache.getLocationTag(0, X, Y + 1, 2));
   }

   @Test
   void timedLocationChangeIsRestoredWhenItEnds() {
      LocShape.addLocation(0, 0, X, Y, 50, 1, 10, ClientConstants.fontCache, client.planeData[0], 759537336);
      // Barrel 51 in place of crate 50 from cycle 2 to cycle 5.
      ResourceLoader.addPendingSpawn(0, X, Y, 2, 51, 10, 3, 2, 5, 0);
      cycles(1);
      assertEquals(50, locAt(2));
      cycles(1);
      assertEquals(51, locAt(2));
      // Bits from 6 upward of the config hold the rotation, which is 3 here.
      assertEquals(3, ClientConstants.fontCache.getLocationConfig(0, X, Y, 2) >> 6);
      cycles(3);
      assertEquals(50, locAt(2));
      assertEquals(1, ClientConstants.fontCache.getLocationConfig(0, X, Y, 2) >> 6);
      // Once the change has ended, its entry leaves the pending list, and the tile is blocked
      // again as for the crate.
      assertNull(client.pendingSpawns.first());
      assertEquals(PathFinderContext.BLOCK_OBJECT, client.planeData[0].flags[X][Y] & PathFinderContext.BLOCK_OBJECT);
   }

   @Test
   void projectileGraphicsObjectAndAreaSoundRunTheirCourse() {
      // A batch: PROJECTILE from the tile to 3 tiles east, cycles 0 to 10, then GRAPHICS_OBJECT
      // and AREA_SOUND.
      send(PacketHolder.ZONE_BATCH, 8, 16,
            PacketHolder.PROJECTILE.id, 10 + 128, -3 & 255, 10, 0, -16 & 255, 0, 2, 128, 0, 128, 0, -64 & 255, 20 + 128, 0, -POSITION & 255,
            PacketHolder.GRAPHICS_OBJECT.id, POSITION, 0, 0, 128, 0, 2 + 128,
            PacketHolder.AREA_SOUND.id, POSITION + 128, 128 - 0x21, 0, 0, 7 + 128);
      // A ZONE_BATCH sets the zone base (8, 16) once, then runs each sub-packet after its id.
      ClientStore projectile = (ClientStore) client.pendingStores.first();
      assertEquals(2, projectile.id);
      GraphicsObject graphics = (GraphicsObject) client.graphicsObjects.first();
      assertEquals(2, graphics.id);
      // Tile centre in fine units: 10 * 128 + 64 = 1344.
      assertEquals(X * 128 + 64, graphics.x);
      assertEquals(1, client.soundEffectCount * -614511355);
      assertEquals(7, client.soundEffectIds[0]);
      assertEquals(1, client.soundEffectLoops[0]);
      // (10 << 16) + (17 << 8) + 2 = 659714.
      assertEquals((X << 16) + (Y << 8) + 2, client.soundLocations[0]);

      // Each frame moves the projectile on towards its target 3 tiles east and queues both into the scene.
      client.scrollSpeed = 5 * -1138002655;
      // Cycle 5, halfway through the projectile's span of 0 to 10.
      client.gameCycle = 5 * 1451173471;
      SceneUtil.addZoneEntities();
      // Both the projectile and the graphics object are queued into the scene.
      assertEquals(2, ClientConstants.fontCache.entities.size());
      assertTrue(projectile.sourceX > X * 128 + 64 && projectile.sourceX < (X + 3) * 128 + 64, "x " + projectile.sourceX);
      // Past the end cycle the projectile ends; past its two 3-cycle frames the graphics object ends.
      client.gameCycle = 11 * 1451173471;
      SceneUtil.addZoneEntities();
      assertNull(client.pendingStores.first());
      assertNull(client.graphicsObjects.first());
   }
}
