/*
 * Decodes a scene object's opcode record into fields, fills in a derived interact type, and
 * answers variant, model and param queries. decode must run before postDecode, because postDecode
 * reads the actions that decode sets. transform picks another definition by a varbit or varp
 * value, and getModel merges the loc's model files, lights them and turns them in quarter steps.
 * Many ints are kept multiplied by a constant and must be read back with their paired factor.
 */
package com.lanrotia;

/**
 * The definition of a scene object ("loc"), archive group 6: its name and actions, its size in
 * tiles, how it blocks movement, its models and the map icons it shows. Loaded and cached by
 * DelegatingCanvas.loadItemDefinition. Ints are stored scaled by the factors in the comments.
 *
 * The record is a list of opcodes ended by 0:
 * <pre>
 *   1        u8 count and u16 model ids
 *   2        string name
 *   3        u8 size y (tiles)
 *   4        u8 size x (tiles)
 *   5        u8 how it blocks movement (0 not at all)
 *   6        does not block projectiles
 *   7        u8 interact type (0 not at all)
 *   8        mirrored models
 *   9        u16 animation (a sequence)
 *   10       u8 offset of a wall decoration from its wall
 *   11       u16 map scene sprite
 *   12       u16 world-map element
 *   13       members only
 *   17, 18   variants: u16 varbit, u16 varp (65535 none), for 18 a u16 default variant, then a
 *            u8 count and count + 1 u16 loc ids (65535 none)
 *   30-34    string action 0-4
 *   249      params (RegionBase.decodeRecord)
 * </pre>
 */
public class ItemDefinition extends BaseDefinition {

    /**
     * Definitions by id, with a capacity of 4096.
     */
    static LruCache cache = new LruCache(4096);
    static ArchiveLoader archive;
    static ArchiveLoader modelArchive;
    static ArchiveLoader textureArchive;
    // Members world: set once by IntMath.setCallbacks.
    static boolean members;

    // x1510932793
    int id;
    /**
     * Stays "null" when the record has no opcode 2.
     */
    String name = "null";
    /**
     * Five slots for opcodes 30-34. Slots that are never set stay null, and postDecode treats them
     * as no action.
     */
    String[] actions = new String[5];
    // Size in tiles along x and y at rotation 0: x-1455358687 / x934690193.
    int sizeY = 1 * -1713101967;
    int sizeX = 1 * -321206559;
    // 0 when the loc blocks nothing, 1 when it blocks movement (x-781134433); whether it also
    // blocks projectiles.
    int interactive = 2 * -478083489;
    /**
     * Becomes false only through opcode 6.
     */
    boolean tileFlags = true;
    // How it can be interacted with, 0 for not at all (x-1096264327).
    int interactType = -1 * 1807156425;
    // 1 when the models are mirrored (x-867520011).
    int mirrored;
    // Animation played by the loc, -1 for none (x2086846389).
    int modelId = -1 * 346519197;
    // Varbit- or varp-chosen variants (loc ids, the last one the default); null when the loc has
    // none.
    int[] alternateModel;
    /**
     * -1 means there is no varbit, so transform then tries varpId.
     */
    int varbitId = -1;
    int varpId = -1;
    int[] modelIds;
    // Offset of a wall decoration from its wall (x27823839).
    int height = 16 * 1597418783;
    // Map scene sprite (x2001153417) and world-map element (x416000589), -1 for none.
    int mapSceneId = -1 * 761354425;
    int mapElementId = -1 * -1746297211;
    boolean membersOnly;
    boolean membersShown = true;
    int cost;
    NodeHashTable params;

    void decode(PacketBuffer2 buffer, int guard) {
        while (true) {
            // Any opcode that is not listed reads no operand bytes, and the loop moves on to the
            // next byte.
            int opcode = buffer.readUnsignedByte(-838559614);
            if (opcode == 0) {
                return;
            }
            if (opcode == 1) {
                // The count byte sets the array length. Opcode 1 with a count of 0 gives an empty
                // array, which getModel treats as no model.
                modelIds = new int[buffer.readUnsignedByte(-838559614)];
                for (int i = 0; i < modelIds.length; i++) {
                    modelIds[i] = buffer.readUnsignedShort((byte) 14);
                }
            } else if (opcode == 2) {
                name = buffer.readStringUtf8(1562126130);
            } else if (opcode == 3) {
                sizeY = buffer.readUnsignedByte(-838559614) * -1713101967;
            } else if (opcode == 4) {
                sizeX = buffer.readUnsignedByte(-838559614) * -321206559;
            } else if (opcode == 5) {
                interactive = buffer.readUnsignedByte(-838559614) * -478083489;
            } else if (opcode == 6) {
                tileFlags = false;
            } else if (opcode == 7) {
                interactType = buffer.readUnsignedByte(-838559614) * 1807156425;
            } else if (opcode == 8) {
                mirrored = 1 * -755125667;
            } else if (opcode == 9) {
                modelId = buffer.readUnsignedShort((byte) 14) * 346519197;
            } else if (opcode == 10) {
                height = buffer.readUnsignedByte(-838559614) * 1597418783;
            } else if (opcode == 11) {
                mapSceneId = buffer.readUnsignedShort((byte) 14) * 761354425;
            } else if (opcode == 12) {
                mapElementId = buffer.readUnsignedShort((byte) 14) * -1746297211;
            } else if (opcode == 13) {
                membersOnly = true;
            } else if (opcode == 17 || opcode == 18) {
                // A u16 of 65535 becomes -1 through noneAsMinusOne.
                varbitId = noneAsMinusOne(buffer.readUnsignedShort((byte) 14));
                varpId = noneAsMinusOne(buffer.readUnsignedShort((byte) 14));
                // Opcode 17 carries no default field, so its default is -1, and a value outside
                // the list then gives no loc.
                int fallback = opcode == 18 ? noneAsMinusOne(buffer.readUnsignedShort((byte) 14)) : -1;
                int count = buffer.readUnsignedByte(-838559614);
                // The array has two more slots than count: indices 0..count hold the count + 1 ids
                // that are read, and the last slot holds the default. With count 2 the array has 4
                // entries, and index 3 is the default.
                alternateModel = new int[count + 2];
                for (int i = 0; i <= count; i++) {
                    alternateModel[i] = noneAsMinusOne(buffer.readUnsignedShort((byte) 14));
                }
                alternateModel[count + 1] = fallback;
            } else if (opcode >= 30 && opcode < 35) {
                // Opcode 32, for example, fills actions[2].
                actions[opcode - 30] = buffer.readStringUtf8(1562126130);
            } else if (opcode == 249) {
                // The current table is passed in and replaced by the one returned.
                params = RegionBase.decodeRecord(buffer, params, -2001528985);
            }
        }
    }

    private static int noneAsMinusOne(int value) {
        return value == 65535 ? -1 : value;
    }

    /**
     * A loc whose interact type is not given can be interacted with when it has an action.
     */
    void postDecode(int guard) {
        // Only the field's initial value reads back as -1. Opcode 7 stores a byte of 0..255, so an
        // explicit type is never overwritten here.
        if (-1096264327 * interactType == -1) {
            interactType = 0;
            // Any non-null action sets the type to 1; with no actions it stays 0.
            for (String action : actions) {
                if (action != null) {
                    interactType = 1 * 1807156425;
                }
            }
        }
    }

    /**
     * The variant chosen by the current varbit or varp value, or null when the chosen variant is
     * none (-1). A value past the listed variants takes the default variant. Callers check that
     * alternateModel is set.
     */
    ItemDefinition transform(int guard) {
        // With neither a varbit nor a varp, value stays -1 and the default variant is taken.
        int value = -1;
        if (varbitId != -1) {
            value = VarBits.getVarbitPacked(varbitId);
        } else if (varpId != -1) {
            value = VarBits.varpValues[varpId];
        }
        int id;
        // Using length - 1 leaves out the default slot. With count 2 (length 4), values 0..2 pick
        // their own entry, while values such as 3 or -1 fall through to index 3.
        if (value >= 0 && value < alternateModel.length - 1) {
            id = alternateModel[value];
        } else {
            id = alternateModel[alternateModel.length - 1];
        }
        // The variant is loaded through DelegatingCanvas, which serves it from its cache when it
        // is there.
        return id == -1 ? null : DelegatingCanvas.loadItemDefinition(id, 455009002);
    }

    /**
     * The lit model of the given shape and rotation, fitted to the ground heights around (x, y).
     */
    ConditionNode getModel(int type, int rotation, int[][] heights, int x, int height, int y, int guard) {
        // A loc without model ids has nothing to draw.
        if (modelIds == null || modelIds.length == 0) {
            return null;
        }
        ModelBuilder[] parts = new ModelBuilder[modelIds.length];
        int count = 0;
        // Files that are not loaded yet are left out; count tracks how many parts did load, and
        // only those are merged.
        for (int modelId : modelIds) {
            ModelBuilder part = ModelBuilder.load(modelArchive, modelId, 0);
            if (part != null) {
                parts[count++] = part;
            }
        }
        // When none have loaded yet, the result is null and the caller has to ask again later.
        if (count == 0) {
            return null;
        }
        // A single part is built directly, while several parts are first merged into one builder.
        // Every loc passes the same five build arguments.
        ConditionNode model = (count == 1 ? parts[0] : new ModelBuilder(parts, count)).build(64, 768, -50, -10, -50);
        // rotation counts quarter turns: 3 calls rotate90 three times, and 0 or a negative value
        // leaves the model as built.
        for (int turn = 0; turn < rotation; turn++) {
            model.rotate90();
        }
        return model;
    }

    WidgetBase createModel(int type, int rotation, int[][] heights, int x, int height, int y, int guard) {
        // Gives the same result as getModel, returned as WidgetBase.
        return this.getModel(type, rotation, heights, x, height, y, guard);
    }

    String getStringParam(int param, String fallback, int guard) {
        // The lookup is delegated to StringFormatter with this loc's param table and the fallback.
        return StringFormatter.format(params, param, fallback, (byte) 0);
    }

    int getIntParam(int param, int fallback, byte guard) {
        if (params == null) {
            return fallback;
        }
        Node node = params.find(param);
        // Only a SwitchCase node yields its value. A missing key or a node of another type gives
        // the fallback.
        return node instanceof SwitchCase ? ((SwitchCase) node).value : fallback;
    }
}
