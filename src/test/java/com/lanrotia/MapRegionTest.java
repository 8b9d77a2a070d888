/*
 * Loads a map region through the MAP_REGION packet on test archives, then checks what it decoded
 * into and how walking uses it. loadRegion builds config entries (a floor colour and locations 5,
 * 6 and 7) and a maps archive whose terrain_50_50 and locs_50_50 are found by hashed name. It then
 * sends the player to 3222, 3222 and runs RegionLoader.process, so every test starts on a loaded
 * scene. Walks and menu actions are checked through the packets they queue, taken one at a time by
 * nextPacket, and through client.crossX and crossY, the walk flag.
 */
package com.lanrotia;

import static com.lanrotia.DefinitionsTest.bytes;
import static com.lanrotia.DefinitionsTest.s;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The map region and walking: the region-load packet through the dispatcher, the
 * terrain and location files read from the maps archive into collision, heights and settings,
 * and walks whose routes and packets come from that collision.
 */
class MapRegionTest {

   // Player at 3222, 3222: the scene starts at 3168, map square 50, 50 at scene tile 32, 32.
   static final int BASE = 3168;

   @BeforeEach
   void loadRegion() {
      // Cleared so definitions decoded from another test's archives are not reused.
      for (LruCache cache : new LruCache[] {ItemDefinition.cache, OverlayDefinition.cache}) {
         cache.clear();
      }
      // One config archive serves both item and overlay definitions; group 1 entry 0 gives the
      // floor colour 0x3c7a2c checked later.
      DefinitionsTest.Archive config = new DefinitionsTest.Archive()
            .put(1, 0, 1, 0x3c, 0x7a, 0x2c, 0)
            .put(6, 5, 2, "Wall", 0)
            .put(6, 6, 2, "Door", 30, "Open", 0)
            .put(6, 7, 1, 1, s(0), 2, "Crate", 3, 1, 4, 2, 0)
            .pack();
      DefinitionsTest.Archive none = new DefinitionsTest.Archive().pack();
      // An empty name index, so name lookups in this archive find nothing.
      none.nameIndex = new IntLookup(new int[0]);
      ItemDefinition.archive = config;
      ItemDefinition.modelArchive = new DefinitionsTest.Archive().put(0, 0, 0).pack();
      OverlayDefinition.archive = config;
      CacheInfo2.cacheSource = none;
      DefinitionsTest.Archive maps = new DefinitionsTest.Archive()
            .put(0, 0, 1, 0, 0, 0, 64, 64, s(0), 1, 0, 0, 0,   // grass
                  1, 0, 10, 10, 1, 1, s(160), 1, 0, 0, 1,      // a raised, blocked tile
                  1, 0, 20, 20, 2, 2, s(0), 1, 0, 0, 4,        // tiles under a roof
                  0)
            .put(1, 0, locs())
            .pack();
      // Files are found by the hash of their names; the order matches groups 0 and 1 above.
      maps.nameIndex = new IntLookup(new int[] {StringHasher.hash("terrain_50_50", (short) 12410), StringHasher.hash("locs_50_50", (short) 12410)});
      ArchiveHolder.maps = maps;
      // Cleared so the player checked after the load is one the region load placed.
      ModelLoader.localPlayer = null;
      client.connection = new PacketBuffer();
      client.connection.packetSink = new InputState(new int[] {1, 2, 3, 4});
      BitBuffer packet = new BitBuffer(20);
      // x 3222 and y 3222 as shorts, then two zero bytes; position is rewound so the handler reads
      // from the start.
      packet.writeShort(3222, 0);
      packet.writeShort(3222, 0);
      packet.writeByte(0, 0);
      packet.writeByte(0, 0);
      packet.position = 0;
      assertTrue(PacketDispatcher.dispatch(PacketHolder.MAP_REGION, packet));
      // process carries out the load the packet requested; the tests read the scene it builds.
      RegionLoader.process();
   }

   // A wall along the north side of scene tiles 52-58, 57 (loc 5, type 0, rotation 1), a door on
   // the west side of 37, 37 (loc 6) and a crate of size 2x1 on 62, 62 (loc 7, type 10).
   static byte[] locs() {
      byte[] data = new byte[0];
      for (int x = 20; x <= 26; x++) {
         // Each wall entry is id 5, a zero byte, then x, y and 1; offsets 20-26, 25 land on scene
         // tiles 52-58, 57, since map square 50, 50 starts at scene tile 32.
         data = join(data, bytes(s(5), 0, x, 25, 1));
      }
      // Door at 5, 5, scene 37, 37; crate at 30, 30, scene 62, 62, whose 40 is type 10 shifted
      // left by two with rotation 0; 65535 ends the list.
      return join(data, bytes(s(6), 0, 5, 5, 0, s(7), 0, 30, 30, 40, s(65535)));
   }

   static byte[] join(byte[] a, byte[] b) {
      byte[] joined = Arrays.copyOf(a, a.length + b.length);
      System.arraycopy(b, 0, joined, a.length, b.length);
      return joined;
   }

   // The payload of the next queued client packet (after its opcode byte).
   static byte[] nextPacket() {
      PoolableNode node = (PoolableNode) client.connection.packetQueue.poll();
      node.unlink();
      // node.state times its constant is the written length; byte 0 is the opcode, so the copy
      // starts at 1.
      return Arrays.copyOfRange(node.cache.data, 1, node.state * 1932772265);
   }

   @Test
   void regionDecodesIntoSceneAndCollision() {
      assertTrue(RegionLoader.loaded);
      assertEquals(BASE, Vars.baseTileX * 1602829299);
      // Positions are 128 units per tile, so >> 7 gives tile 54, from 3222 - 3168.
      assertEquals(54, ModelLoader.localPlayer.tileX * -769054461 >> 7);
      int[][] flags = client.planeData[0].flags;
      assertEquals(PathFinderContext.WALL_NORTH, flags[54][57]);
      // Walls flag both sides: the north wall of 54, 57 also sets WALL_SOUTH on 54, 58, and the
      // door's west side sets WALL_EAST on 36, 37.
      assertEquals(PathFinderContext.WALL_SOUTH, flags[54][58]);
      assertEquals(PathFinderContext.WALL_WEST, flags[37][37]);
      assertEquals(PathFinderContext.WALL_EAST, flags[36][37]);
      assertTrue((flags[62][62] & PathFinderContext.BLOCK_OBJECT) != 0);
      assertEquals(PathFinderContext.BLOCK_FLOOR, flags[42][42]);
      // The raised tile's 160 is stored as height -160.
      assertEquals(-160, TileData.heights[0][42][42]);
      assertEquals(4, TileData.settings[0][53][53]);
      // The wall's tag holds the location id in bits 14 to 28: 5.
      assertEquals(5, ClientConstants.fontCache.getWallObject(0, 54, 57).tag * -1042684503 >> 14 & 32767);
      assertEquals(0x3c7a2c, ClientConstants.fontCache.tileColours[0][60][54]);
      // A timed change of the wall's tile and layer remembers the wall (ResourceLoader.addPendingSpawn).
      PendingSpawn spawn = new PendingSpawn();
      // With type 54 and x 57, initPendingSpawn finds the wall there and records its id, shape and
      // rotation.
      spawn.type = 54 * -455592257;
      spawn.x = 57 * 698647221;
      SceneUtil.initPendingSpawn(spawn, 0);
      assertArrayEquals(new int[] {5, 0, 1}, new int[] {spawn.previousId, spawn.previousShape, spawn.previousRotation});
   }

   @Test
   void walkGoesAroundTheWallAndSendsItsEnd() {
      // Target 55, 59 lies north of the wall along y 57 from x 52 to 58, and the player stands
      // south of it at 54, 54.
      assertTrue(RegionLoader.walkTo(new TileTarget(55, 59)));
      int steps = 0;
      boolean around = false;
      // Scans the route up to the target; any step at x below 52 or above 58 shows it went round
      // the wall's end.
      while (steps < RegionLoader.routeX.length && !(RegionLoader.routeX[steps] == 55 && RegionLoader.routeY[steps] == 59)) {
         around |= RegionLoader.routeX[steps] < 52 || RegionLoader.routeX[steps] > 58;
         steps++;
      }
      assertTrue(around, "the route crosses the wall");
      assertEquals(55, client.crossX * 819559807);
      assertEquals(59, client.crossY * 480315863);
      // Walk: flag 0 (walking), x, plane, y.
      assertArrayEquals(bytes(0, 0, 0, 0, s(BASE + 55), 0, s(BASE + 59)), nextPacket());
      // The flag clears once the player stands on it.
      ModelLoader.localPlayer.tileX = (55 * 128 + 64) * -1014658645;
      ModelLoader.localPlayer.tileY = (59 * 128 + 64) * 328825139;
      RegionLoader.process();
      assertEquals(0, client.crossX);
   }

   @Test
   void blockedTargetWalksToTheNearestTile() {
      assertTrue(RegionLoader.walkTo(new TileTarget(62, 62)));
      int x = client.crossX * 819559807;
      int y = client.crossY * 480315863;
      // The crate's tile is blocked, so the walk ends one step from it.
      assertEquals(1, Math.abs(x - 62) + Math.abs(y - 62));
      assertFalse(ComponentRenderer.isReachable(54, 54, new TileTarget(62, 62), client.planeData[0], (byte) 0));
      assertTrue(ComponentRenderer.isReachable(54, 54, new TileTarget(x, y), client.planeData[0], (byte) 0));
      // A location option walks to the location and sends its option; the door is reached on its
      // own tile (from the east) or on the tile west of it.
      int tag = 0x40000000 + (6 << 14) + (37 << 7) + 37;
      // Drops the walk packet queued by the walk above.
      nextPacket();
      assertTrue(RegionLoader.runMenuAction(3, tag, 37, 37));
      // Bytes 4 to 8 of the walk packet: x 37, plane 0, y 37, the door's own tile.
      assertArrayEquals(bytes(s(BASE + 37), 0, s(BASE + 37)), Arrays.copyOfRange(nextPacket(), 4, 9));
      // The option packet follows: location 6, its x and y, and a final 1.
      assertArrayEquals(bytes(s(6), s(BASE + 37), s(BASE + 37), 1), nextPacket());
      assertNotEquals(-1, ClientConstants.fontCache.hitTest(0, 37, 37, tag));
      // At rotation 0 the crate covers 62-63, 62 (LocShape: the width from size x); from the
      // east its option walks to the tile beside that footprint.
      assertTrue((client.planeData[0].flags[63][62] & PathFinderContext.BLOCK_OBJECT) != 0);
      ModelLoader.localPlayer.tileX = (66 * 128 + 64) * -1014658645;
      ModelLoader.localPlayer.tileY = (62 * 128 + 64) * 328825139;
      // (Its tag has bit 31 set: it takes no interaction.)
      assertTrue(RegionLoader.runMenuAction(3, 0xC0000000 + (7 << 14) + (62 << 7) + 62, 62, 62));
      // From 66, 62 the walk ends at 64, 62, just east of the footprint 62-63.
      assertArrayEquals(bytes(s(BASE + 64), 0, s(BASE + 62)), Arrays.copyOfRange(nextPacket(), 4, 9));
   }

   @Test
   void cameraUnderARoofShowsOnlyThePlayersPlane() {
      Rasterizer.bind(new int[765 * 503], 765, 503);
      client.actionRenderer = new ActionRenderer();
      RegionLoader.drawViewport();
      // With the camera over open ground, plane 3 is the visible plane.
      assertEquals(3, DelegatingCanvas.getVisiblePlane(0));
      // The camera stands 1062 units south of the player: over the roofed tiles 52-53, 52-53.
      ModelLoader.localPlayer.tileX = (52 * 128 + 64) * -1014658645;
      ModelLoader.localPlayer.tileY = (52 * 128 + 64 + 1062) * 328825139;
      RegionLoader.drawViewport();
      // The viewport was drawn around the player's new tile, 52.
      assertEquals(52, ActorEntity.mouseSceneX * 1089111841 >> 7);
      assertEquals(0, DelegatingCanvas.getVisiblePlane(0));
   }
}
