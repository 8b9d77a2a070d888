/*
 * Turns a region-load packet into a playable scene. readRegion records the base tile, plane,
 * squares and keys and clears loaded. process then polls each cycle until every terrain and loc
 * file the archive holds has arrived, and buildScene resets and fills heights, tile arrays,
 * collision, scene tiles, locs and the minimap. The static tile arrays are shared by the decoders,
 * tileColour and buildMinimap, so they match the scene only after a build. walkTo, runMenuAction
 * and clickMinimap turn input into packets using the collision maps, and drawViewport draws the
 * scene, or a loading box until loaded is true.
 */
package com.lanrotia;

/**
 * The map region around the local player: the region-load packet, the terrain and location files
 * of the maps archive (5), the scene, collision, heights and roofs they fill, the viewport and
 * minimap pictures of it, the scene's menu actions and walking.
 *
 * The scene is 104x104 tiles whose south-west tile is (Vars.baseTileX, Player.baseTileY), six
 * 8-tile chunks west and south of the player's chunk. It covers parts of the 64x64 map squares
 * named below; a square that the archive does not hold stays empty.
 *
 * Terrain file (group "terrain_X_Y", file 0, for map square X, Y): records ended by a 0 byte.
 * Record 1 fills a rectangle of tiles: u8 plane, u8 x, u8 y, u8 width, u8 length (tiles within
 * the square), u16 height (how far the ground is raised; 65535 keeps the terrain noise of
 * LocShape.smoothHeight), u8 underlay (config group 1; 0 none, else id + 1), u8 overlay (config
 * group 4; 0 none, else id + 1), u8 overlay shape << 2 | rotation, u8 settings (1 blocks walking,
 * 2 bridge: its locs and collision belong to the plane below, 4 under a roof).
 *
 * Location file (group "locs_X_Y", file 0, XTEA-enciphered under the keys of the region
 * packet): records ended by u16 65535: u16 loc id, u8 plane, u8 x, u8 y, u8 type << 2 |
 * rotation.
 */
public class RegionLoader {

   /**
    * Heights have SIZE + 1 corners per side, so the height loops run to SIZE inclusive.
    */
   static final int SIZE = 104;
   // Raised planes stand this much above the plane below.
   static final int PLANE_HEIGHT = 240;
   // The camera: pitch (2048ths of a turn, downwards), distance from the player's head.
   static final int CAMERA_PITCH = 200;
   static final int CAMERA_DISTANCE = 1300;

   // The map squares of the region (x << 8 | y) and the keys of their location files (null for
   // none); loaded once the scene is built from them.
   static int[] squares = new int[0];
   static int[][] squareKeys = new int[0][];
   /**
    * False from readRegion until process has built the scene; walkTo and drawViewport do nothing
    * useful while it is false.
    */
   static boolean loaded;
   // Underlay and overlay ids + 1 (0 none) and overlay shapes by plane and tile.
   static int[][][] underlays = new int[4][SIZE][SIZE];
   static int[][][] overlays = new int[4][SIZE][SIZE];
   static int[][][] overlayShapes = new int[4][SIZE][SIZE];
   // Route buffers of the last walk.
   static int[] routeX = new int[100];
   static int[] routeY = new int[100];
   // Location icons of the minimap (sprite group "mapscene", frame = the loc's map scene id).
   static Sprite[] mapScenes;

   /**
    * Reads the region-load packet: the player's absolute tile x and y (u16 each), plane (u8), the
    * count of map squares (u8), then per square its id (u16, x << 8 | y) and the four XTEA keys
    * of its location file (int each). Sets the scene base and plane, places the local player,
    * and leaves the scene to be built once every file has come (process).
    */
   static void readRegion(PacketBuffer2 buffer) {
      int x = buffer.readUnsignedShort((byte) 14);
      int y = buffer.readUnsignedShort((byte) 14);
      int plane = buffer.readUnsignedByte(0);
      int count = buffer.readUnsignedByte(0);
      // If a square is sent twice, HashMap.put keeps the later keys.
      java.util.Map<Integer, int[]> keys = new java.util.HashMap<>();
      for (int i = 0; i < count; i++) {
         int square = buffer.readUnsignedShort((byte) 14);
         int[] key = new int[4];
         for (int k = 0; k < 4; k++) {
            key[k] = buffer.readInt(0);
         }
         keys.put(square, key);
      }

      // Base is six chunks below the player's chunk, in tiles; for example, x = 3222 gives chunk
      // 402, then 396, then 3168, so the player stands at scene x 54.
      int baseX = (x >> 3) - 6 << 3;
      int baseY = (y >> 3) - 6 << 3;
      Vars.baseTileX = baseX * -150284997;
      Player.baseTileY = baseY * -398592581;
      ClientState.plane = plane * 967016305;
      ClientState.localPlane = plane * -1661881815;
      int next = 0;
      // Counts the 64-tile squares that tiles base to base + 103 touch on each axis: 2 or 3, so 4
      // to 9 squares. For example, baseX 3168 spans squares 49 to 51.
      squares = new int[((baseX + SIZE - 1 >> 6) - (baseX >> 6) + 1) * ((baseY + SIZE - 1 >> 6) - (baseY >> 6) + 1)];
      squareKeys = new int[squares.length][];
      for (int squareX = baseX >> 6; squareX <= baseX + SIZE - 1 >> 6; squareX++) {
         for (int squareY = baseY >> 6; squareY <= baseY + SIZE - 1 >> 6; squareY++) {
            squares[next] = squareX << 8 | squareY;
            // A square without keys in the packet gets null, which is what getFileData then
            // receives for it.
            squareKeys[next++] = keys.get(squareX << 8 | squareY);
         }
      }

      // Clearing loaded makes process rebuild, and crossX 0 removes any old walk flag.
      loaded = false;
      client.crossX = 0;
      PlayerEntity player = ModelLoader.localPlayer;
      if (player == null) {
         player = new PlayerEntity();
         ModelLoader.localPlayer = player;
         // A new local player is also put in the players table at the decoded local index.
         client.players[657393709 * client.localPlayerIndex] = player;
      }

      // The player goes to its scene-relative tile, such as 3222 - 3168 = 54.
      player.teleport(x - baseX, y - baseY, 0);
      player.plane = plane * 1524751369;
   }

   /**
    * Each game cycle: builds the scene once every terrain and location file of the region has
    * come, and clears the flag when the local player stands on it.
    */
   static void process() {
      // An empty squares array means no region packet yet, so nothing is built.
      if (!loaded && squares.length > 0) {
         byte[][] terrain = new byte[squares.length][];
         byte[][] locs = new byte[squares.length][];
         boolean ready = true;
         for (int i = 0; i < squares.length; i++) {
            // Square 0x3132 becomes "49_50".
            String name = (squares[i] >> 8) + "_" + (squares[i] & 255);
            int group = ArchiveHolder.maps.getGroupId("terrain_" + name, 0);
            // A missing group leaves the entry null and does not hold up readiness, so absent
            // squares stay empty.
            if (group != -1) {
               terrain[i] = ArchiveHolder.maps.getFileData(group, 0, null, 0);
               // Null data for a group the archive names means the file has not arrived yet; the
               // whole build waits for the next cycle.
               ready &= terrain[i] != null;
            }

            group = ArchiveHolder.maps.getGroupId("locs_" + name, 0);
            if (group != -1) {
               locs[i] = ArchiveHolder.maps.getFileData(group, 0, squareKeys[i], 0);
               ready &= locs[i] != null;
            }
         }

         if (!ready) {
            return;
         }

         buildScene(terrain, locs);
         loaded = true;
      }

      PlayerEntity player = ModelLoader.localPlayer;
      // Fine coordinates shifted right by 7 give tiles, 128 units each; crossX 0 means no flag is
      // set.
      if (client.crossX != 0 && player != null && player.tileX * -769054461 >> 7 == client.crossX * 819559807 && player.tileY * -1116788229 >> 7 == client.crossY * 480315863) {
         client.crossX = 0;
      }
   }

   /**
    * Fills heights, settings, the scene and the collision maps from the region's files (by
    * square, as in squares; null for a file the archive does not hold), then the minimap.
    */
   static void buildScene(byte[][] terrain, byte[][] locs) {
      // The base is decoded from its stored multiplied form.
      int baseX = Vars.baseTileX * 1602829299;
      int baseY = Player.baseTileY * 1659864947;
      // The scene object is created once and reset on every build.
      if (ClientConstants.fontCache == null) {
         ClientConstants.fontCache = new FontCache();
      }

      FontCache scene = ClientConstants.fontCache;
      scene.reset((byte) 0);
      for (int plane = 0; plane < 4; plane++) {
         if (client.planeData[plane] == null) {
            client.planeData[plane] = new PathFinderContext(SIZE, SIZE);
         }

         client.planeData[plane].reset(0);
         // Defaults come from smoothHeight and sit 240 lower per plane (negative is up); plane 2,
         // for example, is offset by -480.
         for (int x = 0; x <= SIZE; x++) {
            for (int y = 0; y <= SIZE; y++) {
               TileData.heights[plane][x][y] = -LocShape.smoothHeight(baseX + x, baseY + y, 0) - plane * PLANE_HEIGHT;
               if (x < SIZE && y < SIZE) {
                  TileData.settings[plane][x][y] = 0;
                  underlays[plane][x][y] = 0;
                  overlays[plane][x][y] = 0;
                  overlayShapes[plane][x][y] = 0;
               }
            }
         }
      }

      for (int i = 0; i < squares.length; i++) {
         if (terrain[i] != null) {
            // The square's origin is taken relative to the base; square x 49 with base 3168 gives
            // -32, so its western 32 columns fall outside and are skipped.
            decodeTerrain(new PacketBuffer2(terrain[i]), ((squares[i] >> 8) << 6) - baseX, ((squares[i] & 255) << 6) - baseY);
         }
      }

      for (int plane = 0; plane < 4; plane++) {
         for (int x = 0; x < SIZE; x++) {
            for (int y = 0; y < SIZE; y++) {
               // The bridge bit is read from plane 1: there, each plane's blocking moves down one
               // level, and plane 0 yields -1 and is skipped.
               int level = (TileData.settings[1][x][y] & 2) == 2 ? plane - 1 : plane;
               if ((TileData.settings[plane][x][y] & 1) == 1 && level >= 0) {
                  client.planeData[level].blockTile(x, y);
               }

               // Colours are taken only after every terrain file is read, because tileColour reads
               // east and north heights that a later square may set.
               scene.setTileColour(plane, x, y, tileColour(plane, x, y, true));
            }
         }
      }

      for (int i = 0; i < squares.length; i++) {
         if (locs[i] != null) {
            // Locs come after terrain because decodeLocs reads the bridge bit from the settings.
            decodeLocs(new PacketBuffer2(locs[i]), ((squares[i] >> 8) << 6) - baseX, ((squares[i] & 255) << 6) - baseY, scene);
         }
      }

      // Only the current plane gets a minimap picture.
      buildMinimap(ClientState.plane * -1588895343);
   }

   /**
    * Reads one terrain file whose square starts at scene tile (offsetX, offsetY).
    */
   static void decodeTerrain(PacketBuffer2 buffer, int offsetX, int offsetY) {
      // Any type byte other than 1, including the closing 0, ends the file.
      while (buffer.readUnsignedByte(0) == 1) {
         int plane = buffer.readUnsignedByte(0);
         int x = buffer.readUnsignedByte(0);
         int y = buffer.readUnsignedByte(0);
         int width = buffer.readUnsignedByte(0);
         int length = buffer.readUnsignedByte(0);
         int height = buffer.readUnsignedShort((byte) 14);
         int underlay = buffer.readUnsignedByte(0);
         int overlay = buffer.readUnsignedByte(0);
         int shape = buffer.readUnsignedByte(0);
         int settings = buffer.readUnsignedByte(0);
         // Only tiles inside the scene are written; an offset of -32 with x 0 and width 40 writes
         // just scene tiles 0 to 7.
         for (int tileX = offsetX + x; tileX < offsetX + x + width; tileX++) {
            for (int tileY = offsetY + y; tileY < offsetY + y + length; tileY++) {
               if (tileX < 0 || tileY < 0 || tileX >= SIZE || tileY >= SIZE) {
                  continue;
               }

               if (height != 65535) {
                  TileData.heights[plane][tileX][tileY] = -height - plane * PLANE_HEIGHT;
                  // The row and column past the scene's edge follow their last tile.
                  if (tileX == SIZE - 1) {
                     TileData.heights[plane][SIZE][tileY] = -height - plane * PLANE_HEIGHT;
                  }

                  if (tileY == SIZE - 1) {
                     TileData.heights[plane][tileX][SIZE] = -height - plane * PLANE_HEIGHT;
                  }
               }

               underlays[plane][tileX][tileY] = underlay;
               overlays[plane][tileX][tileY] = overlay;
               overlayShapes[plane][tileX][tileY] = shape;
               TileData.settings[plane][tileX][tileY] = (byte) settings;
            }
         }
      }
   }

   /**
    * Reads one location file whose square starts at scene tile (offsetX, offsetY) and places each
    * location in the scene and the collision map of its level (the plane below on a bridge).
    */
   static void decodeLocs(PacketBuffer2 buffer, int offsetX, int offsetY, FontCache scene) {
      while (true) {
         int id = buffer.readUnsignedShort((byte) 14);
         if (id == 65535) {
            return;
         }

         // Records outside the scene are read in full before being skipped, so the stream stays
         // aligned.
         int plane = buffer.readUnsignedByte(0);
         int x = offsetX + buffer.readUnsignedByte(0);
         int y = offsetY + buffer.readUnsignedByte(0);
         int shape = buffer.readUnsignedByte(0);
         // Locs on the scene's outermost ring (0 and 103) are dropped together with those outside
         // it.
         if (x <= 0 || y <= 0 || x >= SIZE - 1 || y >= SIZE - 1) {
            continue;
         }

         int level = (TileData.settings[1][x][y] & 2) == 2 ? plane - 1 : plane;
         if (level >= 0) {
            // The low 2 bits give the rotation and the rest the type; 41 gives type 10, rotation
            // 1. The level goes to collision and the plane to the scene.
            LocShape.addLocation(level, plane, x, y, id, shape & 3, shape >> 2, scene, client.planeData[level], 759537336);
         }
      }
   }

   /**
    * The colour of a tile: its overlay's (when overlay is set), else its underlay's, a little
    * darker where the ground is higher than its east and north neighbours; 0 for a tile with
    * neither.
    */
   static int tileColour(int plane, int x, int y, boolean overlay) {
      int colour = 0;
      if (underlays[plane][x][y] != 0) {
         colour = -48884339 * OverlayDefinition.load(underlays[plane][x][y] - 1).rgb;
      }

      if (overlay && overlays[plane][x][y] != 0) {
         colour = ColorUtil.getOverlayColor(overlays[plane][x][y] - 1, colour, 0);
      }

      // Results of 0 are raised to 1 at the end, so 0 always means the tile has no underlay or
      // overlay colour.
      if (colour == 0) {
         return 0;
      }

      int[][] heights = TileData.heights[plane];
      // Heights are negative upwards, so a tile higher than its neighbours gives a positive slope
      // and less light. At -40 with neighbours at 0, slope 80 gives light 108, and red 200 becomes
      // 168.
      int slope = heights[x + 1][y] + heights[x][y + 1] - 2 * heights[x][y];
      // Light is kept between 96 and 160, that is 0.75 to 1.25 times the colour.
      int light = Math.max(96, Math.min(160, 128 - slope / 4));
      int red = Math.min(255, (colour >> 16 & 255) * light >> 7);
      int green = Math.min(255, (colour >> 8 & 255) * light >> 7);
      int blue = Math.min(255, (colour & 255) * light >> 7);
      return Math.max(1, red << 16 | green << 8 | blue);
   }

   /**
    * Draws the minimap picture of a plane (MenuRenderer.pendingScene, 4 pixels a tile, tile (x, y)
    * at 48 + 4x, 460 - 4y): terrain colours (an overlay in its shape, LocLoader's masks), walls as
    * white lines, location icons; and lists the map function icons of the locations
    * (client.spriteIds and their tiles).
    */
   static void buildMinimap(int plane) {
      // A 512 by 512 picture; tile y 0 lands on row 460 and y 103 on row 48, so north is up.
      Model map = new Model(512, 512);
      FontCache scene = ClientConstants.fontCache;
      LocLoader shapes = new LocLoader(4);
      shapes.init(0);
      for (int x = 0; x < SIZE; x++) {
         for (int y = 0; y < SIZE; y++) {
            // Where this plane has no colour, the plane 0 tile shows through.
            int level = scene.tileColours[plane][x][y] == 0 ? 0 : plane;
            int colour = scene.tileColours[level][x][y];
            int shape = overlayShapes[level][x][y] >> 2;
            // Only shapes 1 to 12 with an overlay are masked, by shape and rotation; other tiles
            // are filled whole.
            boolean[] mask = overlays[level][x][y] != 0 && shape > 0 && shape < 13 ? shapes.masks[shape][overlayShapes[level][x][y] & 3] : null;
            int under = mask == null ? colour : tileColour(level, x, y, false);
            for (int i = 0; i < 16; i++) {
               // The low 2 bits of i pick the column and the high 2 bits the row; tile (0, 0)
               // covers pixels 48 to 51 of rows 460 to 463.
               map.pixels[48 + 4 * x + (i & 3) + (460 - 4 * y + (i >> 2)) * 512] = mask == null || mask[i] ? colour : under;
            }
         }
      }

      // The location icons, the flag and hint arrow, and the dots of items, NPCs and players,
      // from the sprite groups of those names that the archive holds.
      ArchiveLoader sprites = CacheInfo2.cacheSource;
      // Each sprite set is loaded once per run and only when its group exists.
      if (mapScenes == null && sprites.getGroupId("mapscene", 0) != -1) {
         mapScenes = MapRegion.loadFloors(sprites, "mapscene", "", -346851559);
      }

      if (KeyComparator.sortBuckets == null && sprites.getGroupId("mapmarker", 0) != -1) {
         KeyComparator.sortBuckets = ArchiveLoader.lookupGroups(sprites, "mapmarker", "", 0);
      }

      if (ActiveRequest.markers == null && sprites.getGroupId("mapdots", 0) != -1) {
         ActiveRequest.markers = ArchiveLoader.lookupGroups(sprites, "mapdots", "", 0);
      }

      int icons = 0;
      for (int x = 0; x < SIZE; x++) {
         for (int y = 0; y < SIZE; y++) {
            WallObject wall = scene.getWallObject(plane, x, y);
            if (wall != null) {
               int type = wall.config & 63;
               int rotation = wall.config >> 6 & 3;
               // Type 2 draws two edges, rotation and rotation + 1; rotation 3 gives south and
               // west. Types 0 and 2 use that edge arithmetic, and any other type uses the
               // rotation alone.
               for (int side = 0; side < (type == 2 ? 2 : 1); side++) {
                  drawWallLine(map, x, y, type == 0 || type == 2 ? rotation + side & 3 : rotation);
               }
            }

            GameObject object = scene.getGameObject(plane, x, y);
            // The game object's tag wins over the wall's; the low 7 bits are x, the next 7 are y
            // and bits 14 up are the loc id.
            int tag = object != null ? object.tag * -2055602271 : wall != null ? wall.tag * -1042684503 : 0;
            // Only the tile named in the tag gets an icon, so a loc covering several tiles is not
            // drawn more than once.
            if (tag == 0 || (tag & 127) != x || (tag >> 7 & 127) != y) {
               continue;
            }

            ItemDefinition definition = DelegatingCanvas.loadItemDefinition(tag >> 14 & 32767, 455009002);
            int mapScene = definition.mapSceneId * 2001153417;
            if (mapScene != -1 && mapScenes != null && mapScene < mapScenes.length && mapScenes[mapScene] != null) {
               // Drawing is sent to the map picture and then back to the main canvas; skipping the
               // restore would leave later drawing going into the minimap.
               map.setAsTarget();
               // The sprite's bottom edge lines up with the tile's bottom pixel row.
               mapScenes[mapScene].draw(48 + 4 * x, 460 - 4 * y - mapScenes[mapScene].height + 4);
               Canvas2.canvas.activate(0);
            }

            int element = definition.mapElementId * 416000589;
            // Icons beyond the length of spriteIds are dropped.
            if (element != -1 && ObjectDefinition2.definitions != null && element < ObjectDefinition2.definitions.length && ObjectDefinition2.definitions[element] != null && icons < client.spriteIds.length) {
               client.spriteIds[icons] = ObjectDefinition2.definitions[element].getModelSelected(false, -1751574029);
               client.spriteX[icons] = x;
               client.spriteY[icons++] = y;
            }
         }
      }

      client.spriteCount = icons * -1118698327;
      MenuRenderer.pendingScene = map;
   }

   // A wall along one edge of a tile's 4x4 pixels: 0 west, 1 north, 2 east, 3 south.
   static void drawWallLine(Model map, int x, int y, int edge) {
      int left = 48 + 4 * x;
      int top = 460 - 4 * y;
      for (int i = 0; i < 4; i++) {
         // Edges 0 and 2 paint one column and the others one row; edge 1 on tile (0, 0) paints
         // pixels 48 to 51 of row 460.
         int px = edge == 0 ? left : edge == 2 ? left + 3 : left + i;
         int py = edge == 1 ? top : edge == 3 ? top + 3 : top + i;
         map.pixels[px + py * 512] = 0xeeeeee;
      }
   }

   /**
    * Walks the local player towards target on the collision map of the current plane: finds the
    * route (to the nearest reachable tile when the target cannot be reached), sends the walk
    * packet for its end and sets the flag there. False when no tile towards it can be reached.
    */
   static boolean walkTo(Entity2 target) {
      PlayerEntity player = ModelLoader.localPlayer;
      int plane = ClientState.plane * -1588895343;
      if (player == null || !loaded) {
         return false;
      }

      int srcX = player.tileX * -769054461 >> 7;
      int srcY = player.tileY * -1116788229 >> 7;
      // A negative count means no route. A count of 0 sends nothing but still returns true.
      int steps = SocketStream.findPath(srcX, srcY, 1, target, client.planeData[plane], true, routeX, routeY, (short) 6700);
      if (steps < 0) {
         return false;
      }

      if (steps > 0) {
         int endX = routeX[steps - 1];
         int endY = routeY[steps - 1];
         // The server receives the absolute tile: base plus scene tile.
         KeyComparator.queueWalkPacket(Vars.baseTileX * 1602829299 + endX, Player.baseTileY * 1659864947 + endY, plane, false, (byte) 0);
         // The flag is stored multiplied; process clears it when the player arrives.
         client.crossX = endX * -1371520385;
         client.crossY = endY * 18020839;
      }

      return true;
   }

   /**
    * Runs a menu entry of the scene: 23 walks to the tile under the viewport point (param1,
    * param2); 3 to 6 and 1001 walk to the location of tag param0 on tile (param1, param2) and send
    * its option (1 to 5); 1002 sends the examine of location id param0 >> 14; the options of NPCs
    * and players go to NpcMenuHelper.runAction. False for any other entry type.
    */
   static boolean runMenuAction(int type, int param0, int param1, int param2) {
      FontCache scene = ClientConstants.fontCache;
      if (type == 23) {
         // tileAt packs the tile as x << 16 | y, or returns -1 when there is none.
         int tile = scene == null ? -1 : scene.tileAt(param1, param2);
         if (tile != -1) {
            walkTo(new TileTarget(tile >> 16, tile & 65535));
         }

         // The entry counts as handled even when no tile was hit.
         return true;
      }

      if (type >= 3 && type <= 6 || type == 1001) {
         int config = scene == null ? -1 : scene.hitTest(ClientState.plane * -1588895343, param1, param2, param0);
         // -1 means no matching loc is there now; the entry is consumed without sending anything.
         if (config == -1) {
            return true;
         }

         int id = param0 >> 14 & 32767;
         ItemDefinition definition = DelegatingCanvas.loadItemDefinition(id, 455009002);
         int rotation = config >> 6 & 3;
         // Rotations 1 and 3 swap the footprint; a 2 by 3 loc at rotation 1 is 3 wide and 2 long.
         int width = rotation == 1 || rotation == 3 ? definition.sizeY * 934690193 : definition.sizeX * -1455358687;
         int length = rotation == 1 || rotation == 3 ? definition.sizeX * -1455358687 : definition.sizeY * 934690193;
         walkTo(new LocTarget(param1, param2, width, length, config & 63, rotation));
         PoolableNode node = ArchiveCodec.createPacket(OpcodeType.TYPE_86, client.connection.packetSink, 259418528);
         node.cache.writeShort(id, 0);
         node.cache.writeShort(Vars.baseTileX * 1602829299 + param1, 0);
         node.cache.writeShort(Player.baseTileY * 1659864947 + param2, 0);
         // Types 3 to 6 send options 1 to 4, and 1001 sends 5.
         node.cache.writeByte(type == 1001 ? 5 : type - 2, 0);
         client.connection.enqueueChecked(node, -188167413);
         return true;
      }

      if (type == 1002) {
         PoolableNode node = ArchiveCodec.createPacket(OpcodeType.TYPE_55, client.connection.packetSink, 259418528);
         node.cache.writeShort(param0 >> 14, 0);
         client.connection.enqueueChecked(node, -188167413);
         return true;
      }

      // Ground item entries are tried first and NPC and player entries after them.
      if (SceneUtil.runGroundItemAction(type, param0, param1, param2)) {
         return true;
      }

      return NpcMenuHelper.runAction(type, param0);
   }

   /**
    * A click on the minimap (dx, dy) pixels right of and above its centre walks to that tile.
    */
   static boolean clickMinimap(int dx, int dy) {
      PlayerEntity player = ModelLoader.localPlayer;
      if (player == null) {
         return false;
      }

      // Yaw is masked to 0 to 2047 to index the trig tables.
      int angle = client.cameraYaw * -1181284281 & 0x7ff;
      int sin = TrigTable.sinTable[angle];
      int cos = TrigTable.cosTable[angle];
      // The click is rotated by the camera yaw into map axes; the shift by 16 removes the tables'
      // fixed-point scale.
      int mapX = dx * cos - dy * sin >> 16;
      int mapY = dx * sin + dy * cos >> 16;
      // Each minimap pixel is 32 fine units, four to a 128-unit tile; 8 pixels east, for example,
      // is 256 units, or 2 tiles.
      int x = player.tileX * -769054461 + mapX * 32 >> 7;
      int y = player.tileY * -1116788229 + mapY * 32 >> 7;
      // walkTo runs only for tiles inside the scene, and tiles on row or column 0 are refused.
      return x > 0 && y > 0 && x < SIZE && y < SIZE && walkTo(new TileTarget(x, y));
   }

   /**
    * Draws the 3D viewport (client.viewport* as TileScene.setViewportBounds fitted it, else the
    * fixed layout's 512x334 at 4, 4): the scene seen from the camera over the local player
    * through the renderer stand-in, planes up to DelegatingCanvas.getVisiblePlane, which also
    * fills the pick list under the mouse; while the region's files are missing, its loading box.
    */
   static void drawViewport() {
      int x = client.viewportX * -850286801;
      int y = client.viewportY * 2010585181;
      int width = client.viewportWidth * 868408529;
      int height = client.viewportHeight * 775620137;
      int zoom = client.viewportScale * -1199540007;
      // With no fitted viewport, the fixed layout's bounds and zoom are used.
      if (width <= 0 || height <= 0) {
         x = 4;
         y = 4;
         width = 512;
         height = 334;
         zoom = 512;
      }

      Rasterizer.setClip(x, y, x + width, y + height);
      Rasterizer.fillRect(x, y, width, height, 0);
      StringHasher.count = 0;
      PlayerEntity player = ModelLoader.localPlayer;
      if (!loaded || player == null) {
         Graphics2 font = (Graphics2) client.interfaces.get(InterfaceIds.BOLD_FONT);
         Rasterizer.drawRectBorder(x + width / 2 - 80, y + height / 2 - 15, 160, 30, 0xffffff);
         if (font != null) {
            font.drawString("Loading - please wait.", x + width / 2, y + height / 2 + 5, 0xffffff, 0);
         }

         // The clip is reset before the early return so later drawing is not limited to the
         // viewport.
         Rasterizer.resetClip();
         return;
      }

      int plane = ClientState.plane * -1588895343;
      int playerX = player.tileX * -769054461;
      int playerY = player.tileY * -1116788229;
      int yaw = client.cameraYaw * -1181284281 & 0x7ff;
      // 200 2048ths of a turn is about 0.61 radians, so the camera sits about 1063 units across
      // and 748 up from the sampled ground.
      double pitch = CAMERA_PITCH * Math.PI / 1024;
      int across = (int) (CAMERA_DISTANCE * Math.cos(pitch));
      // The camera is placed on the far side of the player from where yaw points.
      int cameraX = playerX + (int) (Math.sin(yaw * Math.PI / 1024) * across);
      int cameraY = playerY - (int) (Math.cos(yaw * Math.PI / 1024) * across);
      // Subtracting raises the camera, since heights are negative upwards.
      int cameraZ = PaletteBlur.sampleHeight(playerX, playerY, plane, 1633011327) - (int) (CAMERA_DISTANCE * Math.sin(pitch));
      // The camera position is also saved, multiplied, in these shared fields.
      ActorEntity.mouseSceneX = cameraX * 960740577;
      ClientState2.mouseSceneY = cameraY * -164880143;
      MovementState.loadCounter = cameraZ * 153912411;
      FontCache scene = ClientConstants.fontCache;
      scene.setCamera(cameraX, cameraY, cameraZ, CAMERA_PITCH, yaw, zoom, width, height);
      int mouseX = CursorState.mouseX * 505374563 - x;
      int mouseY = CursorState.mouseY * -199746931 - y;
      // A mouse outside the viewport is passed as -1, -1 so nothing under it is picked.
      if (mouseX < 0 || mouseY < 0 || mouseX >= width || mouseY >= height) {
         mouseX = -1;
         mouseY = -1;
      }

      // Entities are added anew before each draw of the scene.
      ActorEntity.addAllToScene();
      SceneUtil.addZoneEntities();
      scene.draw(DelegatingCanvas.getVisiblePlane(0), plane, mouseX, mouseY);
      // Overheads are drawn after the scene so they sit on top of it.
      ActorEntity.drawOverheads(x, y, width, height);
      Rasterizer.resetClip();
   }
}
