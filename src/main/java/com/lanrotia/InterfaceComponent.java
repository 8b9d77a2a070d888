package com.lanrotia;

/**
 * One interface component: a node of an interface group's tree, decoded from the interface
 * archive (ConfigLoader.loadDefinitions) and drawn by DelegatingCanvas.drawEntities. Ints are
 * stored scaled; each comment gives the factor that gives the real value.
 */
public class InterfaceComponent {

    // Own packed id (group << 16 | index), x1531551039; the parent's packed id or -1, x1576854845.
    int hashKey;
    int id;
    // Index of the component within its parent's children, x-34735841.
    int index;
    // The component this one is attached to when no layer names a parent (TileScene).
    InterfaceComponent parent;
    InterfaceComponent[] children;
    // Kind (0 container, 2 inventory, 3 rectangle, 4 text, 5 sprite, 6 model, 7 text inventory,
    // 8 tooltip, 9 line), x1486359903; content type, x333990767.
    int type;
    int actionType;
    // Position and size, x230864345 / x1361377805 / x286211849 / x-1766963359.
    int x;
    int y;
    int width;
    int height;
    // Root slot of the last draw (x1083889127) and its game cycle (stored as cycle x-2044452269).
    int slot;
    int lastSeen;
    // The format flags: new-format component, and hidden.
    boolean hidden;
    boolean interactable;
    boolean enabled;
    boolean canDrag;
    // Transparency, x787623165; second transparency of gradients, x-1326602027.
    int alpha;
    int alphaB;
    // Scroll: offset x (x-915809371), offset y (x368029535), content height (x-249990123).
    int scrollX;
    int scrollPos;
    int scrollHeight;
    // Inventory grid: rows x1860058713, columns x-1002386437, gaps x-483485189 / x191858229,
    // per-slot pixel offsets of the first 20 slots, item ids + 1 and counts per slot.
    int rows;
    int cols;
    int gridGapX;
    int gridGapY;
    int[] itemOffsetX;
    int[] itemOffsetY;
    int[] itemSprites;
    int[] spriteIds;
    // Sprite ids of the first 20 slots, or null.
    int[] dynamicSprite;
    // Colours: first look A (x305926703) and its hover B (x1970660429), second look C
    // (x-1477615429) and its hover D (x-13394049).
    int tintA;
    int tintB;
    int tintC;
    int tintD;
    boolean filled;
    FillMode fillMode = FillMode.SOLID;
    // Text: label, second-look text, alignment (x-1741327221 / x1894676433), line spacing
    // (x-2113608037), shadow.
    String label;
    String altText;
    int align;
    int valign;
    int lineSpacing;
    boolean shadowed;
    // Item shown by a sprite/text/model component: id x191731293 (-1 none), count x-1248761781,
    // and the item sprite's border (x-1499926199), shadow colour (x-1218994597), count mode
    // (x-1927013875).
    int modelId = -1 * -957878795;
    int modelAnim;
    int itemBorder;
    int itemShadowColor;
    int itemQuantityMode;
    // Sprite drawing: tiled, rotation (x736045261).
    boolean tiled;
    int rotation;
    // Model: sequences of the two looks (x1540624389 / x2099523325, -1 none), model type
    // (x833868583) and its argument (x-1760422313), frame (x-374502719), view angle
    // (x-1845187995), zoom (x1411471335), rotations and offsets.
    int seqA = -1 * 1192639693;
    int seqB = -1 * -197009835;
    int modelType;
    int modelTypeArg;
    int animationFrame;
    int rotationBase;
    int rotationScale = 100 * -1191326761;
    int offsetYBase;
    int offsetZ;
    int heightBase;
    int gap;
    boolean flagB;
    // Line: from bottom-left to top-right when set; width x-91096869.
    boolean flagLine;
    int lineWidth = 1 * -1743699117;
    // Scripts: event arguments, texts and the 1400-1427 listeners (ScriptDefinition.setListener).
    Object[] eventArgs;
    String[] stringValues;
    String defaultText;
    boolean hasListeners;
    Object[] listener1400;
    Object[] listener1401;
    Object[] listener1402;
    Object[] listener1403;
    Object[] listener1404;
    Object[] listener1405;
    Object[] listener1406;
    Object[] listener1407;
    Object[] listener1408;
    Object[] listener1409;
    Object[] listener1410;
    Object[] listener1411;
    Object[] listener1412;
    Object[] listener1414;
    Object[] listener1415;
    Object[] listener1416;
    Object[] listener1417;
    Object[] listener1418;
    Object[] listener1419;
    Object[] listener1420;
    Object[] listener1421;
    Object[] listener1422;
    Object[] listener1423;
    Object[] listener1424;
    Object[] listener1425;
    Object[] listener1426;
    Object[] listener1427;
    int[] triggers1407;
    int[] triggers1414;
    int[] triggers1415;

    // Components whose sprites are not loaded yet are queued for redraw only while this is set.
    static boolean selectable;

    /**
     * Reads a component of the newer format (its data starts with -1).
     */
    void decodeModern(PacketBuffer2 buffer, int guard) {
        throw new UnsupportedOperationException("waits for the interface format (J15)");
    }

    void decodeLegacy(PacketBuffer2 buffer, int guard) {
        throw new UnsupportedOperationException("waits for the interface format (J15)");
    }

    /**
     * The scanline mask of the minimap (content type 1338), or null while its sprite is missing.
     */
    WidgetNode getWidget(boolean secondLook, int guard) {
        throw new UnsupportedOperationException("waits for component sprites (J15)");
    }

    /**
     * The sprite of inventory slot index (dynamicSprite), or null while it is not loaded.
     */
    Model getSprite(int index, int guard) {
        throw new UnsupportedOperationException("waits for component sprites (J15)");
    }

    /**
     * The sprite of the look chosen by secondLook, or null while it is not loaded.
     */
    Model getModel(boolean secondLook, int guard) {
        throw new UnsupportedOperationException("waits for component sprites (J15)");
    }

    Graphics2 getFont(int guard) {
        throw new UnsupportedOperationException("waits for component fonts (J15)");
    }

    /**
     * The component's 3D model posed by the sequence frame (sequence null: unanimated); the
     * player's appearance stands in for model types that show a player.
     */
    ConditionNode getAnimatedModel(ObjectDefinition3 sequence, int frame, boolean secondLook, PlayerAppearance appearance, int guard) {
        throw new UnsupportedOperationException("waits for component models (J15)");
    }
}
