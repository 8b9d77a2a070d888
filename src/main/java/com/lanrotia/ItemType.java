/*
 * Decodes an item record into fields and answers stack, model and param queries on it. getLayer
 * swaps in another item according to stack size, and toModel follows that swap once before it
 * loads and lights a model. Worn models are checked for availability by isAvailableFor and
 * isValidFor, and merged by toModelFor and toModelWith, with the head and body lists each split by
 * body type. setArchives must run before any definition or model is read.
 */
package com.lanrotia;

/**
 * The definition of an item (config group 10): its name, the actions offered on it when it lies on
 * the ground, whether it stacks, its price, its params, the model it shows, the models of other
 * stack sizes and the models worn by a player. Loaded and cached by LocLoader.load. Ints that
 * callers read scaled are stored scaled by the factors in the comments.
 *
 * The record is a list of opcodes ended by 0:
 * <pre>
 *   1        u16 model (inventory and ground model)
 *   2        string name
 *   3        stacks (several of it share one slot)
 *   4        s32 price
 *   10-14    string ground action 0-4
 *   20       u8 count and u16 worn body models, male
 *   21       the same for the female body
 *   22       u8 count and u16 worn head models, male
 *   23       the same for the female head
 *   40       u8 count and (u16 item id, u16 amount) pairs: the item shown from that stack size on
 *   249      params (RegionBase.decodeRecord)
 * </pre>
 */
public class ItemType extends BaseDefinition {

    // Config group of the item definitions
    static final int GROUP = 10;

    /**
     * Definitions by id, with a capacity of 64.
     */
    static LruCache cache = new LruCache(64);
    static ArchiveLoader archive;
    static ArchiveLoader modelArchive;

    int id;
    String name;
    String[] actions;
    // 1 when the item stacks (x-1497658515).
    int actionCount;
    // x750048799
    int price = 1 * -1382472225;
    NodeHashTable params;
    /**
     * -1 means no model, and toModel then returns null.
     */
    int model = -1;
    // Other stack sizes: from countAmounts[i] on the item countIds[i] is shown.
    int[] countIds;
    int[] countAmounts;
    int[] maleModels;
    int[] femaleModels;
    int[] maleHeadModels;
    int[] femaleHeadModels;

    ItemType() {
    }

    /**
     * Sets the config and model archives the definitions and their models are read from.
     */
    static void setArchives(ArchiveLoader configArchive, ArchiveLoader models) {
        archive = configArchive;
        modelArchive = models;
    }

    void decode(PacketBuffer2 buffer) {
        while (true) {
            // Any opcode that is not listed reads no operand bytes.
            int opcode = buffer.readUnsignedByte(-838559614);
            if (opcode == 0) {
                return;
            }
            if (opcode == 1) {
                model = buffer.readUnsignedShort((byte) 14);
            } else if (opcode == 2) {
                name = buffer.readStringUtf8(1562126130);
            } else if (opcode == 3) {
                actionCount = 1 * -899860891;
            } else if (opcode == 4) {
                // The price is read as a signed 32-bit int and stored multiplied by its factor.
                price = buffer.readInt(-1) * -1382472225;
            } else if (opcode >= 10 && opcode < 15) {
                // The array is created only when needed, so an item without ground actions keeps
                // actions null.
                if (actions == null) {
                    actions = new String[5];
                }
                actions[opcode - 10] = buffer.readStringUtf8(1562126130);
            } else if (opcode == 20) {
                maleModels = readModels(buffer);
            } else if (opcode == 21) {
                femaleModels = readModels(buffer);
            } else if (opcode == 22) {
                maleHeadModels = readModels(buffer);
            } else if (opcode == 23) {
                femaleHeadModels = readModels(buffer);
            } else if (opcode == 40) {
                int count = buffer.readUnsignedByte(-838559614);
                // The two arrays are filled together, so countIds[i] goes with countAmounts[i].
                countIds = new int[count];
                countAmounts = new int[count];
                for (int i = 0; i < count; i++) {
                    countIds[i] = buffer.readUnsignedShort((byte) 14);
                    countAmounts[i] = buffer.readUnsignedShort((byte) 14);
                }
            } else if (opcode == 249) {
                params = RegionBase.decodeRecord(buffer, params, -2001528985);
            }
        }
    }

    private static int[] readModels(PacketBuffer2 buffer) {
        // Reads a count byte first, then that many u16 ids. A count of 0 gives an empty array,
        // which build treats as no models.
        int[] models = new int[buffer.readUnsignedByte(-838559614)];
        for (int i = 0; i < models.length; i++) {
            models[i] = buffer.readUnsignedShort((byte) 14);
        }
        return models;
    }

    /**
     * The item shown for a stack of count: the variant with the largest amount not above count,
     * or this item when no variant applies.
     */
    ItemType getLayer(int count, int guard) {
        // A count of 1 or less, or an item without variants, always gives this item.
        if (countIds == null || count <= 1) {
            return this;
        }
        int best = -1;
        for (int i = 0; i < countIds.length; i++) {
            // Picks the largest amount not above count. With amounts {5, 100}, a count of 150
            // picks index 1, 50 picks index 0, and 3 picks none. For equal amounts, the strict >
            // keeps the first one.
            if (count >= countAmounts[i] && (best == -1 || countAmounts[i] > countAmounts[best])) {
                best = i;
            }
        }
        if (best == -1) {
            return this;
        }
        // The chosen variant is loaded through LocLoader, which serves it from its cache when it
        // is there.
        return LocLoader.load(countIds[best], guard);
    }

    /**
     * The lit model of a stack of count, or null while its file is not loaded or when it has
     * none.
     */
    ConditionNode toModel(int count, byte guard) {
        ItemType type = getLayer(count, 0);
        // The variant is asked for count 1, which getLayer returns unchanged, so at most one swap
        // is followed.
        if (type != this) {
            return type.toModel(1, guard);
        }
        if (model == -1) {
            return null;
        }
        // Null while the model file is not loaded yet.
        ModelBuilder data = ModelBuilder.load(modelArchive, model, 0);
        if (data == null) {
            return null;
        }
        return data.build(64, 850, -30, -50, -30);
    }

    /**
     * The param under id, or def when the item has no string under id.
     */
    String lookupString(int id, String def, byte guard) {
        return StringFormatter.format(params, id, def, guard);
    }

    /**
     * The param under id, or def when the item has no int under id.
     */
    int lookupInt(int id, int def, short guard) {
        if (params == null) {
            return def;
        }
        Node node = params.find(id);
        if (!(node instanceof SwitchCase)) {
            return def;
        }
        return ((SwitchCase) node).value;
    }

    /**
     * True when every worn head model file for the given body type is in the model archive.
     */
    boolean isAvailableFor(boolean female, byte guard) {
        // An item with no head models for that body type counts as available.
        return allAvailable(female ? femaleHeadModels : maleHeadModels);
    }

    /**
     * The worn head models merged; null when the item has none.
     */
    ModelBuilder toModelFor(boolean female, int guard) {
        return build(female ? femaleHeadModels : maleHeadModels);
    }

    /**
     * True when every worn body model file for the given body type is in the model archive.
     */
    boolean isValidFor(boolean female, int guard) {
        return allAvailable(female ? femaleModels : maleModels);
    }

    /**
     * The worn body models merged; null when the item has none.
     */
    ModelBuilder toModelWith(boolean female, byte guard) {
        return build(female ? femaleModels : maleModels);
    }

    private static boolean allAvailable(int[] models) {
        // Null means there is nothing to wait for, so the list counts as available.
        if (models == null) {
            return true;
        }
        for (int model : models) {
            // Stops at the first file that is not yet available.
            if (!modelArchive.isFileAvailable(model, 0, 0)) {
                return false;
            }
        }
        return true;
    }

    private static ModelBuilder build(int[] models) {
        // A null or empty list gives null.
        if (models == null || models.length == 0) {
            return null;
        }
        ModelBuilder[] parts = new ModelBuilder[models.length];
        for (int i = 0; i < models.length; i++) {
            parts[i] = ModelBuilder.load(modelArchive, models[i], 0);
        }
        // A single part is returned as it is, while several are merged into one builder.
        return parts.length == 1 ? parts[0] : new ModelBuilder(parts, parts.length);
    }
}
