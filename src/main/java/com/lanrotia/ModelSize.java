/*
 * Beyond the per-tile object fields, load builds an item icon by filling a 36 by 32 sprite. When a
 * count is wanted, it binds the icon as the Rasterizer target to draw the count, then restores the
 * caller's target. lookupScript reads the script cache before loading, and applyModel switches the
 * world map to an area.
 */
package com.lanrotia;

/**
 * One object placed on a world-map tile (RegionBase.readTile fills them). The statics are the
 * widths table of the last decoded indexed-sprite group, the head-icon sprites, and helpers that
 * the interface and script code call by this name.
 */
public class ModelSize {

    // Object id, stored multiplied: read it as id * -482495715.
    public int id;

    // Object type, stored multiplied: read it as type * -1094644915.
    public int type;

    // Rotation 0 to 3, stored multiplied: read it as orientation * 823954177.
    public int orientation;

    // Width of each image of the last decoded indexed-sprite group (see ModelTable).
    public static int[] widths;

    // Head icons drawn above players, by icon index.
    public static Sprite[] iconSprites;

    public ModelSize() {
    }

    /**
     * The icon of an item as an interface draws it: the item's model drawn into a sprite, with the
     * border, shadow colour and quantity text the component asks for.
     */
    public static Model load(int itemId, int quantity, int border, int shadowColour, int quantityMode, boolean noted, int guard) {
        // The stand-in renderer draws no geometry, so the item itself is a blank placeholder box;
        // a border of 2 (the item selected for "use") is white, 1 is the shadow colour. The count
        // shows in yellow for quantity mode 1, and for mode 2 above 1.
        Model icon = new Model(36, 32);
        // Only the 24 by 24 box from 4 to 27 is filled, so the margin stays 0 and transparent.
        for (int y = 4; y < 28; y++) {
            for (int x = 4; x < 28; x++) {
                boolean edge = border > 0 && (x == 4 || x == 27 || y == 4 || y == 27);
                // shadowColour | 1 keeps a black shadow from becoming 0, which sprites treat as
                // transparent.
                icon.pixels[y * 36 + x] = edge ? (border == 2 ? 16777215 : shadowColour | 1) : 6974058;
            }
        }
        Graphics2 font = ClientState2.smallFont;
        if (font != null && (quantityMode == 1 || quantityMode == 2 && quantity > 1)) {
            int[] pixels = Rasterizer.pixels;
            int width = Rasterizer.width;
            int height = Rasterizer.height;
            // The caller's target and clip are saved before the icon is bound and restored
            // afterwards, so the caller's drawing carries on where it was.
            int[] clip = {Rasterizer.clipMinX, Rasterizer.clipMinY, Rasterizer.clipMaxX, Rasterizer.clipMaxY};
            Rasterizer.bind(icon.pixels, 36, 32);
            font.drawLeft(Integer.toString(quantity), 0, 9, 16776960, 1);
            Rasterizer.bind(pixels, width, height);
            Rasterizer.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
        return icon;
    }

    /**
     * The client script with the given id.
     */
    public static Script lookupScript(Integer id, int guard) {
        Script script = (Script) Script.cache.get(id);
        if (script != null) {
            return script;
        }
        // A cache miss falls back to Script.load, with the id as both arguments.
        return Script.load(id, id);
    }

    /**
     * Shows the world-map area with the given id, centred on location; jump is handed on to the
     * map's setPosition. An unknown area changes nothing.
     */
    public static void applyModel(int areaId, PackedLocation location, boolean jump, int guard) {
        WorldMap map = ClientApi.getApi(guard);
        // The area is checked first, so an unknown id leaves the shown area and position
        // untouched.
        if (map.getArea(areaId, guard) == null) {
            return;
        }
        map.showArea(areaId, (byte) 0);
        // The plane, x and y are read through multipliers before they reach setPosition.
        map.setPosition(1257305203 * location.plane, 1192332417 * location.x, -729811397 * location.y, jump, guard);
    }
}
