// Stand-in for the 3D renderer: the scene graph. It keeps the tile objects, item piles and
// per-frame entities it is given, draws them as flat shapes from a camera, and fills the pick
// list of what lies under the mouse.
package com.lanrotia;

import java.util.ArrayList;

/**
 * Scene graph of the loaded region: per plane and tile one wall, one wall decoration, one game
 * object, one floor decoration and one item pile, plus the entities queued for the current frame.
 */
public class FontCache {
   static final int PLANES = 4;
   static final int SIZE = 104;

   final WallObject[][][] walls = new WallObject[PLANES][SIZE][SIZE];
   final DecorativeObject[][][] decorations = new DecorativeObject[PLANES][SIZE][SIZE];
   final GameObject[][][] gameObjects = new GameObject[PLANES][SIZE][SIZE];
   final FloorDecoration[][][] floorDecorations = new FloorDecoration[PLANES][SIZE][SIZE];
   final ItemPile[][][] itemPiles = new ItemPile[PLANES][SIZE][SIZE];
   // Entities are queued again every frame.
   final ArrayList<Entry> entities = new ArrayList<>();

   /**
    * Item pile on a tile: the top item and up to two more, drawn at height.
    */
   static final class ItemPile {
      int height;
      int tag;
      WidgetBase top;
      WidgetBase second;
      WidgetBase third;
   }

   /**
    * Entity queued for one frame, with its footprint in scene units.
    */
   static final class Entry {
      int plane;
      int x;
      int y;
      int height;
      int size;
      WidgetBase entity;
      int orientation;
      int tag;
      int minX;
      int minY;
      int maxX;
      int maxY;
      boolean moving;
   }

   public FontCache() {
   }

   public WallObject getWallObject(int plane, int x, int y) {
      return walls[plane][x][y];
   }

   public DecorativeObject getDecorativeObject(int plane, int x, int y) {
      return decorations[plane][x][y];
   }

   public GameObject getGameObject(int plane, int x, int y) {
      return gameObjects[plane][x][y];
   }

   public FloorDecoration getFloorDecoration(int plane, int x, int y) {
      return floorDecorations[plane][x][y];
   }

   public void addItemPile(int plane, int x, int y, int height, WidgetBase top, int tag, WidgetBase second, WidgetBase third) {
      ItemPile pile = new ItemPile();
      pile.height = height;
      pile.tag = tag;
      pile.top = top;
      pile.second = second;
      pile.third = third;
      itemPiles[plane][x][y] = pile;
   }

   public void removeItemPile(int plane, int x, int y) {
      itemPiles[plane][x][y] = null;
   }

   /**
    * The config (type, rotation, mirrored) of the loc whose tag is pickTag on the tile, 0 for an
    * item pile there, or -1 when nothing on the tile has that tag.
    */
   public int hitTest(int plane, int x, int y, int pickTag) {
      WallObject wall = walls[plane][x][y];
      if (wall != null && wall.tag * -1042684503 == pickTag) {
         return wall.config;
      }
      DecorativeObject decoration = decorations[plane][x][y];
      if (decoration != null && decoration.tag * 121355007 == pickTag) {
         return decoration.config;
      }
      GameObject object = gameObjects[plane][x][y];
      if (object != null && object.tag * -2055602271 == pickTag) {
         return object.config;
      }
      FloorDecoration floor = floorDecorations[plane][x][y];
      if (floor != null && floor.tag * 1211280609 == pickTag) {
         return floor.config;
      }
      return itemPiles[plane][x][y] == null ? -1 : 0;
   }

   /**
    * Queues an entity centred on scene point (x, y) whose footprint reaches size units around it.
    */
   public void enqueue(int plane, int x, int y, int height, int size, WidgetBase entity, int orientation, int tag, boolean moving) {
      addEntityBounded(plane, x, y, height, size, entity, orientation, tag, x - size, y - size, x + size, y + size);
      entities.get(entities.size() - 1).moving = moving;
   }

   public void addEntity(int plane, int x, int y, int height, int size, WidgetBase entity, int orientation, int tag, boolean moving) {
      enqueue(plane, x, y, height, size, entity, orientation, tag, moving);
   }

   public void addEntityBounded(int plane, int x, int y, int height, int size, WidgetBase entity, int orientation, int tag, int minX, int minY, int maxX, int maxY) {
      Entry entry = new Entry();
      entry.plane = plane;
      entry.x = x;
      entry.y = y;
      entry.height = height;
      entry.size = size;
      entry.entity = entity;
      entry.orientation = orientation;
      entry.tag = tag;
      entry.minX = minX;
      entry.minY = minY;
      entry.maxX = maxX;
      entry.maxY = maxY;
      entities.add(entry);
   }

   /**
    * Empties every tile and the frame's entities, as when the scene is unloaded.
    */
   public void reset(byte guard) {
      for (int plane = 0; plane < PLANES; plane++) {
         for (int x = 0; x < SIZE; x++) {
            for (int y = 0; y < SIZE; y++) {
               walls[plane][x][y] = null;
               decorations[plane][x][y] = null;
               gameObjects[plane][x][y] = null;
               floorDecorations[plane][x][y] = null;
               itemPiles[plane][x][y] = null;
            }
         }
      }
      entities.clear();
   }

   // Loc placement (LocShape.addLocation). Tags are passed decoded and stored encoded.

   /**
    * Puts a floor decoration (loc type 22) on a tile.
    */
   public void addWall(int plane, int x, int y, int height, WidgetBase renderable, int tag, int config) {
      FloorDecoration decoration = new FloorDecoration();
      decoration.renderable = renderable;
      decoration.tag = tag * 1717540641;
      decoration.config = config;
      floorDecorations[plane][x][y] = decoration;
   }

   /**
    * Puts a game object of width by length tiles at x, y; every tile of its footprint refers to it.
    */
   public void addObject(int plane, int x, int y, int height, int width, int length, WidgetBase renderable, int orientation, int tag, int config) {
      GameObject object = new GameObject();
      object.renderable = renderable;
      object.tag = tag * 304325729;
      object.config = config;
      object.width = width;
      object.length = length;
      for (int tileX = x; tileX < x + width && tileX < SIZE; tileX++) {
         for (int tileY = y; tileY < y + length && tileY < SIZE; tileY++) {
            gameObjects[plane][tileX][tileY] = object;
         }
      }
   }

   /**
    * Puts a wall (loc types 0 to 3) on a tile; the second renderable is the other half of a corner.
    */
   public void addPair(int plane, int x, int y, int height, WidgetBase first, WidgetBase second, int orientation, int secondOrientation, int tag, int config) {
      WallObject wall = new WallObject();
      wall.renderable1 = first;
      wall.renderable2 = second;
      wall.tag = tag * 93490841;
      wall.config = config;
      walls[plane][x][y] = wall;
   }

   /**
    * Puts a wall decoration (loc types 4 to 8) on a tile, moved by offsetX, offsetY from the centre.
    */
   public void addComposite(int plane, int x, int y, int height, WidgetBase first, WidgetBase second, int orientation, int secondOrientation, int offsetX, int offsetY, int tag, int config) {
      DecorativeObject decoration = new DecorativeObject();
      decoration.renderable1 = first;
      decoration.renderable2 = second;
      decoration.tag = tag * 2066433279;
      decoration.config = config;
      decorations[plane][x][y] = decoration;
   }

   /**
    * The tag of the wall on a tile, 0 when there is none.
    */
   public int getConfigAt(int plane, int x, int y) {
      WallObject wall = walls[plane][x][y];
      return wall == null ? 0 : wall.tag * -1042684503;
   }

   // The viewport (added for the map job): the colour of each tile by plane (0 draws nothing),
   // the camera of the frame, and where that frame put the tiles of the player's plane, for
   // picking. Camera angles are in 2048ths of a turn; yaw 0 looks north, pitch is downwards.
   final int[][][] tileColours = new int[PLANES][SIZE][SIZE];
   int cameraX;
   int cameraY;
   int cameraZ;
   int cameraPitch;
   int cameraYaw;
   int zoom = 512;
   int viewWidth = 512;
   int viewHeight = 334;
   // Screen corners of each tile of the player's plane in the last frame (x0, y0 .. x3, y3 and
   // the depth), null when the tile was not on screen.
   final int[][][] tileCorners = new int[SIZE][SIZE][];
   // The point of the last project call, relative to the viewport.
   int projectedX;
   int projectedY;
   double projectedDepth;
   // The camera's turn, worked out once a frame.
   double sinYaw;
   double cosYaw;
   double sinPitch;
   double cosPitch;
   // Tiles whose centre lies further than this from the camera are not drawn.
   static final int FAR = 6000;

   public void setTileColour(int plane, int x, int y, int colour) {
      tileColours[plane][x][y] = colour;
   }

   public void setCamera(int x, int y, int z, int pitch, int yaw, int zoom, int width, int height) {
      cameraX = x;
      cameraY = y;
      cameraZ = z;
      cameraPitch = pitch;
      cameraYaw = yaw;
      this.zoom = zoom;
      viewWidth = width;
      viewHeight = height;
      sinYaw = Math.sin(yaw * Math.PI / 1024);
      cosYaw = Math.cos(yaw * Math.PI / 1024);
      sinPitch = Math.sin(pitch * Math.PI / 1024);
      cosPitch = Math.cos(pitch * Math.PI / 1024);
   }

   /**
    * Projects the scene point (x, y, height z; smaller z is higher) into projectedX/Y; false when
    * it lies behind the camera.
    */
   public boolean project(int x, int y, int z) {
      double dx = x - cameraX;
      double dy = y - cameraY;
      double dz = z - cameraZ;
      double forward = dy * cosYaw - dx * sinYaw;
      double right = dx * cosYaw + dy * sinYaw;
      double depth = forward * cosPitch + dz * sinPitch;
      double down = dz * cosPitch - forward * sinPitch;
      projectedDepth = depth;
      if (depth < 50) {
         projectedX = -1;
         projectedY = -1;
         return false;
      }
      projectedX = viewWidth / 2 + (int) (right * zoom / depth);
      projectedY = viewHeight / 2 + (int) (down * zoom / depth);
      return true;
   }

   /**
    * Draws planes 0 to topPlane into Rasterizer's clip rectangle (the viewport), far tiles first:
    * each tile's floor, then its locs, item piles and the frame's entities as flat upright
    * shapes. What lies under the mouse (mouseX, mouseY relative to the viewport) goes into the
    * pick list (StringHasher), nearest last. The frame's entities are dropped afterwards.
    */
   public void draw(int topPlane, int playerPlane, int mouseX, int mouseY) {
      java.util.List<Entry>[][] tileEntities = new java.util.List[SIZE][SIZE];
      for (Entry entry : entities) {
         int tileX = entry.x >> 7;
         int tileY = entry.y >> 7;
         if (tileX >= 0 && tileY >= 0 && tileX < SIZE && tileY < SIZE) {
            if (tileEntities[tileX][tileY] == null) {
               tileEntities[tileX][tileY] = new ArrayList<>();
            }
            tileEntities[tileX][tileY].add(entry);
         }
      }
      // The tiles near enough to be seen, far first.
      final double[] depths = new double[SIZE * SIZE];
      ArrayList<Integer> near = new ArrayList<>();
      for (int i = 0; i < depths.length; i++) {
         project((i / SIZE << 7) + 64, ((i % SIZE) << 7) + 64, TileData.heights[0][i / SIZE][i % SIZE]);
         depths[i] = projectedDepth;
         if (projectedDepth > -256 && projectedDepth < FAR) {
            near.add(i);
         }
      }
      near.sort((a, b) -> Double.compare(depths[b], depths[a]));
      for (int[][] row : tileCorners) {
         java.util.Arrays.fill(row, null);
      }
      StringHasher.count = 0;
      int picked = 0;
      for (int plane = 0; plane <= topPlane && plane < PLANES; plane++) {
         for (int index : near) {
            int x = index / SIZE;
            int y = index % SIZE;
            int[][] heights = TileData.heights[plane];
            int colour = tileColours[plane][x][y];
            if (colour != 0 && x < SIZE - 1 && y < SIZE - 1) {
               int[] corners = quad(x << 7, y << 7, heights[x][y], (x + 1) << 7, y << 7, heights[x + 1][y], (x + 1) << 7, (y + 1) << 7, heights[x + 1][y + 1], x << 7, (y + 1) << 7, heights[x][y + 1]);
               if (corners != null) {
                  fillQuad(corners, colour);
                  if (plane == playerPlane) {
                     tileCorners[x][y] = corners;
                  }
               }
            }
            int ground = heights[x][y];
            FloorDecoration floor = floorDecorations[plane][x][y];
            if (floor != null) {
               picked = pick(drawBox(x, y, 1, 1, ground, 16, 0x6a5a3a), floor.tag * 1211280609, mouseX, mouseY, picked);
            }
            WallObject wall = walls[plane][x][y];
            if (wall != null) {
               picked = pick(drawWall(x, y, wall.config, ground, 0xb0b0b0), wall.tag * -1042684503, mouseX, mouseY, picked);
            }
            DecorativeObject decoration = decorations[plane][x][y];
            if (decoration != null) {
               picked = pick(drawBox(x, y, 1, 1, ground - 120, 40, 0xd0d0d0), decoration.tag * 121355007, mouseX, mouseY, picked);
            }
            GameObject object = gameObjects[plane][x][y];
            if (object != null && (x == 0 || gameObjects[plane][x - 1][y] != object) && (y == 0 || gameObjects[plane][x][y - 1] != object)) {
               picked = pick(drawBox(x, y, object.width, object.length, ground, 100 + 60 * object.width, 0x7a5230), object.tag * -2055602271, mouseX, mouseY, picked);
            }
            ItemPile pile = itemPiles[plane][x][y];
            if (pile != null) {
               picked = pick(drawBox(x, y, 1, 1, ground, 12, 0xd02020), pile.tag, mouseX, mouseY, picked);
            }
            if (tileEntities[x][y] != null) {
               for (Entry entry : tileEntities[x][y]) {
                  if (entry.plane != plane) {
                     continue;
                  }
                  int[] shape = upright(entry.x, entry.y, entry.height, Math.max(32, entry.size), 200);
                  if (shape != null) {
                     fillQuad(shape, entry.tag >> 29 == 0 ? 0xffffff : 0xe8e800);
                  }
                  // A model merged into the entity's (a spot animation): a blue box at its height,
                  // wider with its frame.
                  ConditionNode model = entry.entity == null ? null : entry.entity.findChild(0);
                  for (int part = 1; model != null && model.parts != null && part < model.parts.length; part++) {
                     int[] spot = upright(entry.x, entry.y, entry.height + model.parts[part].offsetY, 24 + 8 * Math.max(0, model.parts[part].frame), 48);
                     if (spot != null) {
                        fillQuad(spot, 0x40a0ff);
                     }
                  }
                  picked = pick(shape, entry.tag, mouseX, mouseY, picked);
               }
            }
         }
      }
      StringHasher.count = picked * 13049195;
      entities.clear();
   }

   /**
    * The tile of the player's plane drawn at (screenX, screenY) in the last frame, packed as x << 16
    * | y, or -1 when no tile was drawn there; the nearest tile wins.
    */
   public int tileAt(int screenX, int screenY) {
      int best = -1;
      int bestDepth = Integer.MAX_VALUE;
      for (int x = 0; x < SIZE; x++) {
         for (int y = 0; y < SIZE; y++) {
            int[] corners = tileCorners[x][y];
            if (corners != null && corners[8] < bestDepth && inside(corners, screenX, screenY)) {
               best = x << 16 | y;
               bestDepth = corners[8];
            }
         }
      }
      return best;
   }

   private int pick(int[] shape, int tag, int mouseX, int mouseY, int picked) {
      // A loc that cannot be interacted with has bit 31 of its tag set, and is not picked.
      if (shape != null && tag > 0 && picked < StringHasher.entries.length && inside(shape, mouseX, mouseY)) {
         StringHasher.entries[picked++] = tag;
      }
      return picked;
   }

   // Screen corners of four scene points, and their mean depth; null when one is behind the camera.
   private int[] quad(int x0, int y0, int z0, int x1, int y1, int z1, int x2, int y2, int z2, int x3, int y3, int z3) {
      int[] corners = new int[9];
      int[] points = {x0, y0, z0, x1, y1, z1, x2, y2, z2, x3, y3, z3};
      double depth = 0;
      for (int i = 0; i < 4; i++) {
         if (!project(points[i * 3], points[i * 3 + 1], points[i * 3 + 2])) {
            return null;
         }
         corners[i * 2] = projectedX;
         corners[i * 2 + 1] = projectedY;
         depth += projectedDepth / 4;
      }
      corners[8] = (int) depth;
      return corners;
   }

   // An upright rectangle facing the camera, centred on (x, y), its foot at height z.
   private int[] upright(int x, int y, int z, int halfWidth, int height) {
      int dx = (int) (cosYaw * halfWidth);
      int dy = (int) (sinYaw * halfWidth);
      return quad(x - dx, y - dy, z, x + dx, y + dy, z, x + dx, y + dy, z - height, x - dx, y - dy, z - height);
   }

   private int[] drawBox(int x, int y, int width, int length, int z, int height, int colour) {
      int[] shape = upright((x << 7) + (width << 6), (y << 7) + (length << 6), z, width << 6, height);
      if (shape != null) {
         fillQuad(shape, colour);
      }
      return shape;
   }

   // A wall of loc type 0 to 3 along the edges of its tile that its rotation names.
   private int[] drawWall(int x, int y, int config, int z, int colour) {
      int type = config & 63;
      int rotation = config >> 6 & 3;
      int[] last = null;
      for (int side = 0; side < (type == 2 ? 2 : 1); side++) {
         int edge = rotation + side & 3;
         int[] from = {0, 0, 0, 128, 128, 128, 128, 0};
         int[] to = {0, 128, 128, 128, 128, 0, 0, 0};
         int x0 = (x << 7) + from[edge * 2];
         int y0 = (y << 7) + from[edge * 2 + 1];
         int x1 = (x << 7) + to[edge * 2];
         int y1 = (y << 7) + to[edge * 2 + 1];
         if (type == 1 || type == 3) {
            x1 = x0 + (x1 - x0) / 4;
            y1 = y0 + (y1 - y0) / 4;
         }
         int[] shape = quad(x0, y0, z, x1, y1, z, x1, y1, z - 240, x0, y0, z - 240);
         if (shape != null) {
            fillQuad(shape, colour);
            last = shape;
         }
      }
      return last;
   }

   private static void fillQuad(int[] c, int colour) {
      Viewport.prepareTriangle(c[0], c[2], c[4]);
      Viewport.fillTriangle(c[1], c[3], c[5], c[0], c[2], c[4], colour);
      Viewport.prepareTriangle(c[0], c[4], c[6]);
      Viewport.fillTriangle(c[1], c[5], c[7], c[0], c[4], c[6], colour);
   }

   private static boolean inside(int[] c, int x, int y) {
      return inTriangle(c[0], c[1], c[2], c[3], c[4], c[5], x, y) || inTriangle(c[0], c[1], c[4], c[5], c[6], c[7], x, y);
   }

   private static boolean inTriangle(int x0, int y0, int x1, int y1, int x2, int y2, int x, int y) {
      long a = (long) (x1 - x0) * (y - y0) - (long) (y1 - y0) * (x - x0);
      long b = (long) (x2 - x1) * (y - y1) - (long) (y2 - y1) * (x - x1);
      long c = (long) (x0 - x2) * (y - y2) - (long) (y0 - y2) * (x - x2);
      return (a >= 0 && b >= 0 && c >= 0) || (a <= 0 && b <= 0 && c <= 0);
   }

   // Timed location changes (SceneUtil): the loc on one layer (0 wall, 1 wall decoration, 2 game
   // object, 3 floor decoration) of a tile.

   /**
    * The tag of the loc on a layer of a tile, decoded; 0 when the layer is empty.
    */
   public int getLocationTag(int plane, int x, int y, int layer) {
      if (layer == 0) {
         return walls[plane][x][y] == null ? 0 : walls[plane][x][y].tag * -1042684503;
      }
      if (layer == 1) {
         return decorations[plane][x][y] == null ? 0 : decorations[plane][x][y].tag * 121355007;
      }
      if (layer == 2) {
         return gameObjects[plane][x][y] == null ? 0 : gameObjects[plane][x][y].tag * -2055602271;
      }
      return floorDecorations[plane][x][y] == null ? 0 : floorDecorations[plane][x][y].tag * 1211280609;
   }

   /**
    * The config (type | rotation << 6, 256 when mirrored) of the loc on a layer of a tile.
    */
   public int getLocationConfig(int plane, int x, int y, int layer) {
      if (layer == 0) {
         return walls[plane][x][y] == null ? 0 : walls[plane][x][y].config;
      }
      if (layer == 1) {
         return decorations[plane][x][y] == null ? 0 : decorations[plane][x][y].config;
      }
      if (layer == 2) {
         return gameObjects[plane][x][y] == null ? 0 : gameObjects[plane][x][y].config;
      }
      return floorDecorations[plane][x][y] == null ? 0 : floorDecorations[plane][x][y].config;
   }

   /**
    * Takes the loc on a layer off a tile; a game object leaves every tile of its footprint.
    */
   public void removeLocation(int plane, int x, int y, int layer) {
      if (layer == 0) {
         walls[plane][x][y] = null;
      } else if (layer == 1) {
         decorations[plane][x][y] = null;
      } else if (layer == 2) {
         GameObject object = gameObjects[plane][x][y];
         for (int tileX = x; object != null && tileX < x + object.width && tileX < SIZE; tileX++) {
            for (int tileY = y; tileY < y + object.length && tileY < SIZE; tileY++) {
               if (gameObjects[plane][tileX][tileY] == object) {
                  gameObjects[plane][tileX][tileY] = null;
               }
            }
         }
      } else {
         floorDecorations[plane][x][y] = null;
      }
   }
}
