/*
 * Builds a world-map area in memory as three byte arrays: area data, tile detail and an element
 * list. It serves them through a minimal ArchiveLoader. The tests then check decoding in full and
 * in low detail, where elements land on screen under two zooms, nearest-element search, flashing
 * and hiding of categories, element option scripts, and the heat map blur. loaded() sets the
 * shared element and underlay definitions and loads the area through MapRegion.loadRegion, and
 * each test that needs a ready map starts from it.
 */
package com.lanrotia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;

import org.junit.jupiter.api.Test;

/**
 * The world map: an area decoded from its three files, loaded into a MapRegion as the
 * manager does, drawn, and searched.
 */
class WorldMapTest {

   /**
    * Area 7 "test": full square 50, 50 (bare tiles but a stone one at 1, 2), a chunk-built square
    * 51, 50 whose chunk 2, 3 shows chunk 1, 1 of square 52, 52, and three elements: 0 and 1 of
    * category 1, 2 of category 2.
    */
   static byte[][] area() throws IOException {
      ByteArrayOutputStream data = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(data);
      // The name is followed by a zero terminator byte.
      out.writeBytes("test");
      out.writeByte(0);
      // 0x20 followed by the short 0x4060 makes the background colour 0x204060.
      out.writeByte(0x20);
      out.writeShort(0x4060);
      // getSceneId reads this as -1.
      out.writeShort(65535);
      out.writeShort(400);
      out.writeByte(1);
      out.write(new byte[] {0, 0, 1, 0, 50, 0, 50, 0, 50, 0, 50});
      out.writeByte(1);
      out.write(new byte[] {0, 51, 0, 50, 2, 3, 0, 1, 0, 52, 0, 52, 1, 1});
      ByteArrayOutputStream detail = new ByteArrayOutputStream();
      detail.write(new byte[] {0, 50, 50});
      // Tiles are stored 64 by 64 with index x * 64 + y, so index 66 = 1 * 64 + 2 is tile (1, 2).
      // Its value 3 decodes as tile id 3 - 1 = 2.
      for (int tile = 0; tile < 64 * 64; tile++) {
         detail.write(tile == 66 ? 3 : 0);
      }
      detail.write(new byte[64]);
      ByteArrayOutputStream texture = new ByteArrayOutputStream();
      out = new DataOutputStream(texture);
      // Element count, then per element its id as a short and its position packed as x << 14 | y.
      out.writeShort(3);
      out.writeShort(0);
      // Element 0 at x 3240, y 3236.
      out.writeInt(3240 << 14 | 3236);
      out.writeShort(1);
      out.writeInt(3210 << 14 | 3210);
      out.writeShort(2);
      out.writeInt(3234 << 14 | 3234);
      return new byte[][] {data.toByteArray(), detail.toByteArray(), texture.toByteArray()};
   }

   /**
    * Serves the area's files by group name, as the world-map archive does.
    */
   static class Archive extends ArchiveLoader {
      final byte[][] files;

      Archive(byte[][] files) {
         super(false, false);
         this.files = files;
      }

      /**
       * Every name maps to group 0.
       */
      public int getGroupId(String groupName, int dummy) {
         return 0;
      }

      public int getFileIdByName(int groupIndex, String fileName, int dummy) {
         // Every file name maps to 7, the area id the decode expects.
         return 7;
      }

      public byte[] getFileByNameKeyed(String groupName, String fileName, int dummy) {
         // The group name picks the array: MAP_DATA gives files[0], MAP_DETAIL gives files[1], and
         // any other name gives the element list files[2].
         return groupName.equals(MapGroup.MAP_DATA.groupName) ? files[0] : groupName.equals(MapGroup.MAP_DETAIL.groupName) ? files[1] : files[2];
      }

      public boolean hasFileKeyed(String groupName, String fileName, int dummy) {
         // Reports no file as present.
         return false;
      }

      public void clearPackedData(int dummy) {
      }

      public void clearAllFiles(int dummy) {
      }
   }

   /**
    * The manager showing the test area, loaded through MapRegion.loadRegion, with the elements'
    * definitions (no sprite, no label) and the stone underlay.
    */
   static WorldMap loaded() throws IOException {
      // One definition for each element id from 0 to 2.
      ObjectDefinition2.definitions = new ObjectDefinition2[3];
      for (int id = 0; id < 3; id++) {
         ObjectDefinition2.definitions[id] = new ObjectDefinition2(id);
         // The category lives in ambientOffset: 1 for elements 0 and 1, 2 for element 2.
         ObjectDefinition2.definitions[id].ambientOffset = (id == 2 ? 2 : 1) * 803084217;
      }
      OverlayDefinition stone = new OverlayDefinition();
      stone.updateHsl(75492481);
      // Cached under 2, the id that the stone tile (1, 2) decodes to.
      OverlayDefinition.cache.put(stone, 2);
      WorldMap map = new WorldMap();
      map.region = new MapRegion(new Sprite[0], new HashMap());
      map.region.loadRegion(new Archive(area()), "test", false, (byte) -1);
      // Search and drawing work on currentArea, so it is pointed at the area just loaded.
      map.currentArea = map.region.mapData;
      return map;
   }

   @Test
   void areaDecodesIntoBoundsSquaresChunksAndElements() throws IOException {
      byte[][] files = area();
      ActionSender area = new ActionSender();
      // The element list goes in second and the detail third, the reverse of the order in the
      // array.
      area.decode(new PacketBuffer2(files[0]), new PacketBuffer2(files[2]), new PacketBuffer2(files[1]), 7, false, 0);
      // The three init calls come before any getter, since tiles, regions and bounds are built by
      // them.
      area.initTiles((byte) 0);
      area.initRegions(0);
      area.initBounds(0);
      assertEquals(7, area.getId(0));
      assertEquals("test", area.getName((byte) 0));
      assertEquals(0x204060, area.getBackgroundColor(0));
      assertEquals(-1, area.getSceneId(0));
      // Bounds cover the full square 50, 50 and the chunk-built square 51, 50.
      assertArrayEquals(new int[] {50, 50, 51, 50}, new int[] {area.getMinX((byte) 0), area.getMinY(0), area.getMaxX(0), area.getMaxY(0)});
      SceneRegion square = area.regions.iterator().next();
      assertEquals(3 - 1, square.getTileId(1, 2, (short) 0));
      // Tile (2, 1) is bare, which gives -1.
      assertEquals(-1, square.getTileId(2, 1, (short) 0));
      assertEquals(1, area.defaultRegion.size());
      assertEquals(3, area.tileDefinitions.size());
      // The chunk-built square maps its tiles onto the source chunk, and back.
      assertArrayEquals(new int[] {52 * 64 + 8 + 5, 52 * 64 + 8 + 6}, area.getTileData(0, 51 * 64 + 16 + 5, 50 * 64 + 24 + 6, 0));
      assertEquals(new PackedLocation(0, 51 * 64 + 16 + 5, 50 * 64 + 24 + 6), area.getLocation(52 * 64 + 8 + 5, 52 * 64 + 8 + 6, (byte) 0));
      // (3000, 3000) lies outside every square, which gives null.
      assertNull(area.getTileData(0, 3000, 3000, 0));
      // In low detail only the square positions are read: enough for the bounds.
      ActionSender listed = new ActionSender();
      // Low detail passes null for the detail and the element list.
      listed.decode(new PacketBuffer2(files[0]), null, null, 7, true, 0);
      listed.initBounds(0);
      assertEquals(51, listed.getMaxX(0));
      // 3263 = 50 * 64 + 63 is the last column of square 50, 50. (3280, 3224) is in the built
      // chunk 2, 3 of square 51, 50, but its chunk 0, 0 at (3264, 3200) is not built.
      assertEquals(true, listed.contains(0, 3263, 3200, (byte) 0));
      assertEquals(true, listed.contains(0, 51 * 64 + 16, 50 * 64 + 24, (byte) 0));
      assertEquals(false, listed.contains(0, 51 * 64, 50 * 64, (byte) 0));
   }

   @Test
   void elementsLandOnScreenByTheZoom() throws IOException {
      WorldMap map = loaded();
      // The 400 by 300 target that draw renders into.
      new Model(400, 300).setAsTarget();
      map.setPosition(0, 3232, 3232, true, 0);
      ObjectLocation element = null;
      // Keeps the element whose id is 0, at (3240, 3236).
      for (ObjectLocation location : map.elements()) {
         element = location.id * -1986698667 == 0 ? location : element;
      }

      // 4 pixels a tile: tile 3200 of the 256-pixel view is at its left edge.
      map.zoom = map.targetZoom = 400;
      map.draw(10, 20, 256, 256, 1, 0);
      // At zoom 400 the view centred on 3232 spans 3200 to 3263. 3240 is 40 tiles in, giving 10 +
      // 160 = 170. Screen y runs downward, so 3236 is 63 - 36 = 27 tiles from the top, giving 20 +
      // 108 = 128.
      assertEquals(10 + 4 * 40, element.screenX * -901214683);
      assertEquals(20 + 4 * (63 - 36), element.screenY * -1807434979);
      assertEquals(64, map.getViewWidth(0));
      // 2 pixels a tile: the view spans 128 tiles from 3168, so square 50, 50 starts 64 pixels in
      // from the left and, 128 tiles high from 3168 too, 64 pixels down from the top.
      map.setTargetZoom(200, (byte) 0);
      map.zoom = 200;
      map.draw(10, 20, 256, 256, 1, 0);
      // At zoom 200 the view spans 3168 to 3295. x: (3240 - 3168) * 2 = 144, so 154. y: (3295 -
      // 3236) * 2 = 118, so 138.
      assertEquals(10 + 32 * 2 + 2 * 40, element.screenX * -901214683);
      assertEquals(20 + 32 * 2 + 2 * (63 - 36), element.screenY * -1807434979);
      assertEquals(128, map.getViewWidth(0));
   }

   @Test
   void searchFindsTheNearestElementOfACategory() throws IOException {
      WorldMap map = loaded();
      PackedLocation from = new PackedLocation(0, 3230, 3230);
      // From (3230, 3230), element 0 at (3240, 3236) is nearer than element 1 at (3210, 3210).
      assertEquals(new PackedLocation(0, 3240, 3236), map.findNearby(1, from, 0));
      assertEquals(new PackedLocation(0, 3234, 3234), map.findNearby(2, from, 0));
      // No element has category 5, which gives null.
      assertNull(map.findNearby(5, from, 0));
      HashSet<Integer> walked = new HashSet<>();
      // getNearestLocation starts the walk and getLocation steps it, each returning every element
      // once before null.
      for (ObjectLocation location = map.getNearestLocation(0); location != null; location = map.getLocation(0)) {
         walked.add(location.id * -1986698667);
      }
      assertEquals(new HashSet<>(java.util.List.of(0, 1, 2)), walked);
      // A category flashes all its elements; hidden categories are not drawn.
      map.setFlashedCategory(1, (byte) 0);
      assertEquals(new HashSet<>(java.util.List.of(0, 1)), map.flashed());
      map.setCategoryHidden(2, true, (byte) 0);
      assertEquals(new HashSet<>(java.util.List.of(2)), map.hidden());
      // Once a script shows another area, the old area's region is neither ready nor searched.
      assertTrue(map.isReady((byte) 0));
      // Area 8 is empty, so after showArea the map no longer shows the loaded region.
      map.areas.put(8, new ActionSender());
      map.showArea(8, (byte) 0);
      assertFalse(map.isReady((byte) 0));
      assertNull(map.findNearby(1, from, 0));
   }

   @Test
   void anElementOptionRunsTheElementsScript() throws Exception {
      loaded();
      // The name that the element's script prints into the message log.
      ObjectDefinition2.definitions[1].name = "Mine";
      Script script = new Script();
      script.decode(new PacketBuffer2(UpdateService.parse(java.nio.file.Files.readString(java.nio.file.Path.of("stubs/data/12/1410.0.txt")))));
      // Element 1, option 0 (trigger 10); the stand-in script is element 1400's, reused here.
      Script.cache.put(script, 1 << 8 | 10);
      client.eventQueue.clear();
      WorldMap.runOption(0, 1, new PackedLocation(0, 3210, 3210).pack(0), new PackedLocation(0, 3210, 3210).pack(0));
      Script.runQueued();
      assertEquals("Mine", MessageLog.histories.get(0).entries[0].text);
   }

   @Test
   void heatMapColoursAroundItsPoints() {
      PaletteBlur heat = new PaletteBlur();
      // The same point is added twice.
      heat.addPointChecked(110, 120, 0);
      heat.addPointChecked(110, 120, 0);
      Model target = new Model(40, 40);
      heat.applyBlur(100, 100, target, 1.0F, 1332011564);
      // The point lies 10 right of the origin and 20 up: pixel (10, 20) of the 40-high target.
      int centre = target.pixels[20 * 40 + 10];
      assertEquals(0xff000000 | ColorTable.palette[1], centre);
      // The far corner (39, 39) stays opaque black.
      assertEquals(0xff000000, target.pixels[39 * 40 + 39]);
   }
}
