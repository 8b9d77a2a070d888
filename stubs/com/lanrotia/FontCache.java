// Stand-in for the 3D renderer: the scene graph. It keeps the tile objects, item piles and
// per-frame entities it is given; drawing them belongs to the renderer job.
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
   // The config (type | rotation << 6) of the loc on each layer (0 wall, 1 wall decoration, 2 game
   // object, 3 floor decoration) of each tile, as addLocation passed it.
   final int[][][][] configs = new int[PLANES][4][SIZE][SIZE];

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
    * Returns 0 when an item pile lies on the tile and -1 when none does.
    */
   public int hitTest(int plane, int x, int y, int pickTag) {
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
      floorDecorations[plane][x][y] = decoration;
      configs[plane][3][x][y] = config;
   }

   /**
    * Puts a game object of width by length tiles at x, y; every tile of its footprint refers to it.
    */
   public void addObject(int plane, int x, int y, int height, int width, int length, WidgetBase renderable, int orientation, int tag, int config) {
      GameObject object = new GameObject();
      object.renderable = renderable;
      object.tag = tag * 304325729;
      for (int tileX = x; tileX < x + width && tileX < SIZE; tileX++) {
         for (int tileY = y; tileY < y + length && tileY < SIZE; tileY++) {
            gameObjects[plane][tileX][tileY] = object;
         }
      }
      configs[plane][2][x][y] = config;
   }

   /**
    * Puts a wall (loc types 0 to 3) on a tile; the second renderable is the other half of a corner.
    */
   public void addPair(int plane, int x, int y, int height, WidgetBase first, WidgetBase second, int orientation, int secondOrientation, int tag, int config) {
      WallObject wall = new WallObject();
      wall.renderable1 = first;
      wall.renderable2 = second;
      wall.tag = tag * 93490841;
      walls[plane][x][y] = wall;
      configs[plane][0][x][y] = config;
   }

   /**
    * Puts a wall decoration (loc types 4 to 8) on a tile, moved by offsetX, offsetY from the centre.
    */
   public void addComposite(int plane, int x, int y, int height, WidgetBase first, WidgetBase second, int orientation, int secondOrientation, int offsetX, int offsetY, int tag, int config) {
      DecorativeObject decoration = new DecorativeObject();
      decoration.renderable1 = first;
      decoration.renderable2 = second;
      decoration.tag = tag * 2066433279;
      decorations[plane][x][y] = decoration;
      configs[plane][1][x][y] = config;
   }

   /**
    * The tag of the wall on a tile, 0 when there is none.
    */
   public int getConfigAt(int plane, int x, int y) {
      WallObject wall = walls[plane][x][y];
      return wall == null ? 0 : wall.tag * -1042684503;
   }

   // Timed location changes (SceneUtil): the loc on one layer of a tile.

   /**
    * The tag of the loc on a layer (0 wall, 1 wall decoration, 2 game object, 3 floor decoration)
    * of a tile, decoded; 0 when the layer is empty.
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
    * The config (type | rotation << 6) of the loc on a layer of a tile.
    */
   public int getLocationConfig(int plane, int x, int y, int layer) {
      return configs[plane][layer][x][y];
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
         for (int tileX = 0; object != null && tileX < SIZE; tileX++) {
            for (int tileY = 0; tileY < SIZE; tileY++) {
               if (gameObjects[plane][tileX][tileY] == object) {
                  gameObjects[plane][tileX][tileY] = null;
               }
            }
         }
      } else {
         floorDecorations[plane][x][y] = null;
      }
      configs[plane][layer][x][y] = 0;
   }
}
