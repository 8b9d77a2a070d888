/*
 * Holds one decoded interface component and the helpers that fetch what it draws. decode reads a
 * record of either format into the scaled fields, with decodeModern and decodeLegacy choosing the
 * format. The getters resolve sprite, font and model ids through three static caches that all
 * components share, loading from client.archives on a miss. They return null while data is not yet
 * available, so a null means try again later. Nothing here ever removes a cache entry.
 */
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
    /**
     * decode fills this from the record's hidden byte, and for older-format containers from the
     * hover-only byte instead.
     */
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
    /**
     * Stays SOLID for every kind but 3.
     */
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
    /**
     * One pixel wide unless a type 9 record sets it.
     */
    int lineWidth = 1 * -1743699117;
    // Scripts: event arguments, texts and the 1400-1427 listeners (ScriptDefinition.setListener).
    Object[] eventArgs;
    String[] stringValues;
    String defaultText;
    /**
     * Set once a newer-format record has been read through its listener list, even when that list
     * is empty.
     */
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
        // Consumes the marker byte without checking its value; the record proper starts after it.
        buffer.readUnsignedByte(0);
        decode(buffer, true);
    }

    /**
     * Older records have no marker, so decoding starts at the first byte.
     */
    void decodeLegacy(PacketBuffer2 buffer, int guard) {
        decode(buffer, false);
    }

    /**
     * The scanline mask of the minimap (content type 1338), or null while its sprite is missing.
     * Until the map and the local player are there (MenuRenderer.pendingScene,
     * ModelLoader.localPlayer) the minimap has nothing to show, and it is null too.
     */
    WidgetNode getWidget(boolean secondLook, int guard) {
        if (MenuRenderer.pendingScene == null || ModelLoader.localPlayer == null) {
            return null;
        }
        Sprite sprite = loadSprite(secondLook ? spriteB : spriteA);
        if (sprite == null) {
            return null;
        }
        // Both arrays span the full frame height. Rows the image does not reach keep start 0 and
        // length 0, so they mask nothing in.
        int[] starts = new int[sprite.height];
        int[] lengths = new int[sprite.height];
        for (int row = 0; row < sprite.subHeight; row++) {
            int first = -1;
            int last = -1;
            for (int column = 0; column < sprite.subWidth; column++) {
                // Non-zero pixels count as ink. Only the first and last ink columns are kept, so
                // gaps inside a row are filled.
                if (sprite.pixels[row * sprite.subWidth + column] != 0) {
                    if (first == -1) {
                        first = column;
                    }
                    last = column;
                }
            }
            // An image row that would fall below the frame is dropped. Image row 3 of a 10-wide
            // image at offset (5, 2), with ink in columns 2..7, gives starts[5] = 7 and lengths[5]
            // = 6.
            if (first != -1 && row + sprite.offsetY < sprite.height) {
                starts[row + sprite.offsetY] = first + sprite.offsetX;
                lengths[row + sprite.offsetY] = last - first + 1;
            }
        }
        return new WidgetNode(sprite.width, sprite.height, starts, lengths);
    }

    /**
     * The sprite of inventory slot index (dynamicSprite), or null while it is not loaded.
     */
    Model getSprite(int index, int guard) {
        // dynamicSprite must be set and index within it; an id of -1 gives null.
        return loadModel(dynamicSprite[index]);
    }

    /**
     * The sprite of the look chosen by secondLook, or null while it is not loaded.
     */
    Model getModel(boolean secondLook, int guard) {
        return loadModel(secondLook ? spriteB : spriteA);
    }

    Graphics2 getFont(int guard) {
        // Kinds that read no font keep the default of -1.
        if (fontId == -1) {
            return null;
        }
        // A failed load is not cached, so the next call tries again.
        Graphics2 font = (Graphics2) fonts.get(fontId);
        if (font == null) {
            font = InterfaceIds.loadGraphic(client.archives[8], client.archives[13], fontId, 0, 0);
            if (font != null) {
                fonts.put(fontId, font);
            }
        }
        return font;
    }

    /**
     * The component's 3D model posed by the sequence frame (sequence null: unanimated); the
     * player's appearance stands in for model types that show a player.
     */
    ConditionNode getAnimatedModel(ObjectDefinition3 sequence, int frame, boolean secondLook, PlayerAppearance appearance, int guard) {
        // The second look's type is stored as read and the first look's scaled, so only the first
        // is multiplied here.
        int kind = secondLook ? modelTypeB : 833868583 * modelType;
        int model = secondLook ? modelIdB : modelIdA;
        ConditionNode node;
        // Type 3 shows the given appearance and ignores the model id, and with no appearance the
        // result is null.
        if (kind == 3) {
            node = appearance == null ? null : appearance.getModel(null, -1, null, -1, 1757698166);
        } else if (kind == 1 && model != -1) {
            node = (ConditionNode) models.get(model);
            if (node == null) {
                ModelBuilder data = ModelBuilder.load(client.archives[7], model, 0);
                if (data == null) {
                    // The model data is not there yet; nothing is cached, so a later call retries.
                    return null;
                }
                node = data.build(64, 768, -50, -10, -50);
                models.put(model, node);
            }
        } else {
            return null;
        }
        // Without a sequence the node is returned unposed.
        if (node != null && sequence != null) {
            node = sequence.evaluateHidden(node, frame, -1959822597);
        }
        return node;
    }

    // The interface format and the component's input.
    // A component record (archive 3, group = interface, file = component; README "Interfaces"):
    //   [255 for the newer format] type u8, content type u16, parent u16 (65535: none), x s16,
    //   y s16, width u16, height u16, alpha u8, hidden u8, then by type:
    //   0 scroll height u16, hover-only u8 | 2 columns u8, rows u8, gap x u8, gap y u8, items
    //   movable u8 | 3 filled u8, fill mode u8, colours C A D B (int each), second alpha u8 |
    //   4 font u16, text, second-look text, colours C A D B, align u8, vertical align u8, line
    //   spacing u8, shadow u8 | 5 sprites (first look, second look) u16 (65535: none), tiled u8,
    //   rotation u16 | 6 model types u8 u8, model ids u16 u16, sequences u16 u16 (65535: none),
    //   angle u16, zoom u16, y offset s16 | 7 font u16, columns u8, rows u8, gap x u8, gap y u8,
    //   colour C int, align u8, shadow u8 | 8 text | 9 colour C int, line width u8, direction u8.
    //   Older format, then: button type u8 (1 ok, 2 target, 3 close, 4 toggle, 5 select, 6
    //   continue) and when not 0 its tooltip; type 2 target: verb, then target name; condition
    //   count u8, each a comparison u8 (1 >=, 2 <=, 3 ==, 4 !=) and a value u16; value script
    //   count u8, each an op count u8 and op u8 + operand u16 pairs (ScriptRunner.computeValue).
    //   Newer format, then: op count u8 and the ops (texts; on an item container they apply to
    //   its items), listener count u8, each a listener index u8 (0 is listener1400), an argument
    //   count u8 and the arguments (0 and an int, or 1 and a text), and the drag mode u8 (0 not
    //   draggable; 1 dragged over everything, half-transparent; 2 dragged in its place).
    int buttonType;
    String tooltip;
    String targetVerb;
    String targetName;
    int[] conditionTypes;
    int[] conditionValues;
    int[][] valueScripts;
    String[] ops;
    boolean itemsMovable;
    /**
     * Stays -1, meaning none, for kinds other than 5.
     */
    int spriteA = -1;
    int spriteB = -1;
    int fontId = -1;
    int modelTypeB;
    /**
     * Stays -1 for kinds other than 6.
     */
    int modelIdA = -1;
    int modelIdB = -1;

    // Sprites, fonts and 3D models by id, shared by every component.
    static java.util.HashMap sprites = new java.util.HashMap();
    static java.util.HashMap models = new java.util.HashMap();
    static java.util.HashMap fonts = new java.util.HashMap();

    /**
     * Reads the fields that both formats share, then the format's own tail. The component's own
     * id (hashKey) is set before, so that the parent is found in the same group.
     */
    void decode(PacketBuffer2 buffer, boolean modern) {
        hidden = modern;
        int kind = buffer.readUnsignedByte(0);
        type = kind * 989564575;
        actionType = buffer.readUnsignedShort((byte) 0) * 2094363535;
        int parentIndex = buffer.readUnsignedShort((byte) 0);
        // The parent shares this component's group, so the group half of the own packed id is kept
        // and only the index is replaced. An own id of 0x01230007 with parent index 2 gives parent
        // 0x01230002, and 65535 gives -1.
        id = (parentIndex == 65535 ? -1 : (1531551039 * hashKey & ~0xffff) + parentIndex) * 7150101;
        x = buffer.readSignedShort() * 1711962729;
        y = buffer.readSignedShort() * 1631118533;
        width = buffer.readUnsignedShort((byte) 0) * 143261497;
        height = buffer.readUnsignedShort((byte) 0) * -1062822751;
        alpha = buffer.readUnsignedByte(0) * -1003990955;
        // Only a byte value of exactly 1 sets it.
        interactable = buffer.readUnsignedByte(0) == 1;
        if (kind == 0) {
            scrollHeight = buffer.readUnsignedShort((byte) 0) * -1248543939;
            int hoverOnly = buffer.readUnsignedByte(0);
            // Older containers replace it with their hover-only byte, while newer ones read that
            // byte and drop it.
            if (!modern) {
                interactable = hoverOnly == 1;
            }
        } else if (kind == 2 || kind == 7) {
            if (kind == 7) {
                // A text inventory's font comes before the grid fields it shares with type 2.
                fontId = buffer.readUnsignedShort((byte) 0);
            }
            int columns = buffer.readUnsignedByte(0);
            int rowCount = buffer.readUnsignedByte(0);
            cols = columns * 95586099;
            rows = rowCount * -2012927511;
            gridGapX = buffer.readUnsignedByte(0) * -1225750221;
            gridGapY = buffer.readUnsignedByte(0) * -252699619;
            // One entry per grid cell, so 4 columns by 7 rows give 28. The offset arrays are
            // always 20 long, whatever the grid size.
            itemSprites = new int[columns * rowCount];
            spriteIds = new int[columns * rowCount];
            itemOffsetX = new int[20];
            itemOffsetY = new int[20];
            if (kind == 2) {
                itemsMovable = buffer.readUnsignedByte(0) == 1;
            } else {
                tintC = buffer.readInt(0) * 649454707;
                align = buffer.readUnsignedByte(0) * 1220039459;
                shadowed = buffer.readUnsignedByte(0) == 1;
            }
        } else if (kind == 3 || kind == 4) {
            if (kind == 3) {
                filled = buffer.readUnsignedByte(0) == 1;
                int mode = buffer.readUnsignedByte(0);
                // Bytes outside 1..4 fall back to SOLID, so an unknown mode never stops the
                // decode.
                fillMode = mode == 1 ? FillMode.GRADIENT : mode == 2 ? FillMode.BRIGHTNESS_GRADIENT : mode == 3 ? FillMode.GRADIENT_MIX : mode == 4 ? FillMode.GRADIENT_MINIMUM : FillMode.SOLID;
            } else {
                fontId = buffer.readUnsignedShort((byte) 0);
                label = buffer.readStringUtf8(540415548);
                altText = buffer.readStringUtf8(540415548);
            }
            tintC = buffer.readInt(0) * 649454707;
            tintA = buffer.readInt(0) * 768636111;
            tintD = buffer.readInt(0) * 1217142911;
            tintB = buffer.readInt(0) * 1279521925;
            if (kind == 3) {
                alphaB = buffer.readUnsignedByte(0) * 862605437;
            } else {
                align = buffer.readUnsignedByte(0) * 1220039459;
                valign = buffer.readUnsignedByte(0) * -1581301455;
                lineSpacing = buffer.readUnsignedByte(0) * -1249013869;
                shadowed = buffer.readUnsignedByte(0) == 1;
            }
        } else if (kind == 5) {
            // readId gives -1 for 65535, the value that loadModel and loadSprite treat as none.
            spriteA = readId(buffer);
            spriteB = readId(buffer);
            tiled = buffer.readUnsignedByte(0) == 1;
            rotation = buffer.readUnsignedShort((byte) 0) * 1275397125;
        } else if (kind == 6) {
            modelType = buffer.readUnsignedByte(0) * -1080660841;
            modelTypeB = buffer.readUnsignedByte(0);
            modelIdA = readId(buffer);
            modelIdB = readId(buffer);
            seqA = readId(buffer) * 1192639693;
            seqB = readId(buffer) * -197009835;
            rotationBase = buffer.readUnsignedShort((byte) 0) * 493680493;
            rotationScale = buffer.readUnsignedShort((byte) 0) * -1191326761;
            offsetYBase = buffer.readSignedShort() * -1686846209;
        } else if (kind == 8) {
            label = buffer.readStringUtf8(540415548);
        } else if (kind == 9) {
            tintC = buffer.readInt(0) * 649454707;
            lineWidth = buffer.readUnsignedByte(0) * -1743699117;
            flagLine = buffer.readUnsignedByte(0) == 1;
        }
        // Older records end with the button, condition and value script fields and return before
        // the newer-format tail.
        if (!modern) {
            buttonType = buffer.readUnsignedByte(0);
            // Type 0 has no tooltip, and type 2 adds a verb and a target name after it.
            if (buttonType != 0) {
                tooltip = buffer.readStringUtf8(540415548);
            }
            if (buttonType == 2) {
                targetVerb = buffer.readStringUtf8(540415548);
                targetName = buffer.readStringUtf8(540415548);
            }
            int count = buffer.readUnsignedByte(0);
            conditionTypes = new int[count];
            conditionValues = new int[count];
            for (int i = 0; i < count; i++) {
                conditionTypes[i] = buffer.readUnsignedByte(0);
                conditionValues[i] = buffer.readUnsignedShort((byte) 0);
            }
            valueScripts = new int[buffer.readUnsignedByte(0)][];
            for (int i = 0; i < valueScripts.length; i++) {
                // Ops are stored as pairs, the op byte at even positions and its 16-bit operand at
                // odd ones, so 3 ops make an array of 6.
                valueScripts[i] = new int[buffer.readUnsignedByte(0) * 2];
                for (int j = 0; j < valueScripts[i].length; j++) {
                    valueScripts[i][j] = (j & 1) == 0 ? buffer.readUnsignedByte(0) : buffer.readUnsignedShort((byte) 0);
                }
            }
            return;
        }
        ops = new String[buffer.readUnsignedByte(0)];
        for (int i = 0; i < ops.length; i++) {
            ops[i] = buffer.readStringUtf8(540415548);
        }
        for (int count = buffer.readUnsignedByte(0); count > 0; count--) {
            int listener = buffer.readUnsignedByte(0);
            Object[] args = new Object[buffer.readUnsignedByte(0)];
            for (int i = 0; i < args.length; i++) {
                // A type byte of 0 is followed by an int, boxed as Integer; any other value is
                // followed by a text.
                args[i] = buffer.readUnsignedByte(0) == 0 ? (Object) buffer.readInt(0) : buffer.readStringUtf8(540415548);
            }
            // An index with no field, such as 13 or anything above 27, is read in full and then
            // dropped.
            setListener(listener, args);
        }
        hasListeners = true;
        dragMode = buffer.readUnsignedByte(0);
        // Only mode 2 sets canDrag.
        canDrag = dragMode == 2;
    }

    static int readId(PacketBuffer2 buffer) {
        // 65535 is reserved for none, so real ids run 0..65534.
        int value = buffer.readUnsignedShort((byte) 0);
        return value == 65535 ? -1 : value;
    }

    /**
     * Sets listener 1400 + index.
     */
    void setListener(int index, Object[] args) {
        switch (index) {
            case 0: listener1400 = args; break;
            case 1: listener1401 = args; break;
            case 2: listener1402 = args; break;
            case 3: listener1403 = args; break;
            case 4: listener1404 = args; break;
            case 5: listener1405 = args; break;
            case 6: listener1406 = args; break;
            case 7: listener1407 = args; break;
            case 8: listener1408 = args; break;
            case 9: listener1409 = args; break;
            case 10: listener1410 = args; break;
            case 11: listener1411 = args; break;
            case 12: listener1412 = args; break;
            case 14: listener1414 = args; break;
            case 15: listener1415 = args; break;
            case 16: listener1416 = args; break;
            case 17: listener1417 = args; break;
            case 18: listener1418 = args; break;
            case 19: listener1419 = args; break;
            case 20: listener1420 = args; break;
            case 21: listener1421 = args; break;
            case 22: listener1422 = args; break;
            case 23: listener1423 = args; break;
            case 24: listener1424 = args; break;
            case 25: listener1425 = args; break;
            case 26: listener1426 = args; break;
            case 27: listener1427 = args; break;
            default: break;
        }
    }

    /**
     * The full-colour image of a sprite group (its first frame), or null while it is not loaded.
     */
    static Model loadModel(int id) {
        if (id == -1) {
            return null;
        }
        Model model = (Model) sprites.get(id);
        // The archive is consulted only on a cache miss. While prepareBytes reports the group not
        // ready, null is returned and nothing is cached, so the next call retries.
        if (model == null && ClientException.prepareBytes(client.archives[8], id, 0, (short) 32164)) {
            // Keeps frame 0 of the sprites built from the decode tables, which loadModels clears
            // afterwards.
            model = GroupRegistry.loadModels(798286224)[0];
            sprites.put(id, model);
        }
        return model;
    }

    /**
     * The palette image of a sprite group (its first frame), or null while it is not loaded.
     */
    static Sprite loadSprite(int id) {
        // Unlike loadModel, nothing is cached, and every call goes through prepareBytes and
        // createState again.
        if (id == -1 || !ClientException.prepareBytes(client.archives[8], id, 0, (short) 32164)) {
            return null;
        }
        return KvIdComparator.createState(0);
    }

    // The decoded place and size (x, y, width, height), kept while client.layoutRoot moves it.
    int[] layoutBase;
    // 0 not draggable, 1 dragged over everything (canDrag false), 2 dragged in its place.
    int dragMode;
}
