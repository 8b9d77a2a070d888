/*
 * Turns a kit record into arrays of model ids and swap pairs, then builds a ModelBuilder from them
 * on demand. setArchives must run before isLoaded, isReady or the builders, since all of them read
 * modelArchive. The checks and builders come in pairs: body (isLoaded, toModelAlt) and head
 * (isReady, toModel). Both pairs share allAvailable and build, so the same recolour and retexture
 * pairs apply to both views.
 */
package com.lanrotia;

/**
 * One body part a player can wear (config group 3): its slot, the models of the body and of the
 * head (chat) view, and colour and texture swaps. The record is a list of opcodes ended by 0:
 * 1 u8 slot (0-6 male, 7-13 female); 2 u8 count and u16 body models; 3 disabled (not offered in
 * the designer); 40 u8 count and u16 colour pairs (from, to); 41 the same for textures; 60 u8
 * count and u16 head models.
 */
public class KitDefinition extends BaseDefinition {

    static LruCache cache = new LruCache(64);
    static ArchiveLoader archive;
    static ArchiveLoader modelArchive;
    // Number of kits. stored scaled; the real count is -1793335879 * count
    static int count;

    // stored scaled; the real slot is -1529835987 * slotId
    int slotId = -1 * 2945445;
    boolean disabled;
    int[] bodyModels;
    /**
     * An empty array here, like null in bodyModels, makes the check true and the builder return
     * null when opcode 60 is absent.
     */
    int[] headModels = {};
    short[] recolorFrom;
    short[] recolorTo;
    short[] retextureFrom;
    short[] retextureTo;

    KitDefinition() {
    }

    /**
     * Sets the archives and counts the kits.
     */
    static void setArchives(ArchiveLoader configArchive, ArchiveLoader models) {
        archive = configArchive;
        modelArchive = models;
        // The kit count is the file count of config group 3.
        count = configArchive.getFileCount(3, -1296106563) * 808786057;
    }

    void decode(PacketBuffer2 buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(-838559614);
            // Only opcode 0 ends the loop; an opcode not listed below reads no operand, so the
            // next byte is taken as an opcode.
            if (opcode == 0) {
                return;
            }
            if (opcode == 1) {
                slotId = buffer.readUnsignedByte(-838559614) * 2945445;
            } else if (opcode == 2) {
                bodyModels = readModels(buffer);
            } else if (opcode == 3) {
                disabled = true;
            } else if (opcode == 40 || opcode == 41) {
                int pairs = buffer.readUnsignedByte(-838559614);
                short[] from = new short[pairs];
                short[] to = new short[pairs];
                for (int i = 0; i < pairs; i++) {
                    // A u16 above 32767 becomes a negative short and is passed on as such.
                    from[i] = (short) buffer.readUnsignedShort((byte) 14);
                    to[i] = (short) buffer.readUnsignedShort((byte) 14);
                }
                if (opcode == 40) {
                    recolorFrom = from;
                    recolorTo = to;
                } else {
                    retextureFrom = from;
                    retextureTo = to;
                }
            } else if (opcode == 60) {
                headModels = readModels(buffer);
            }
        }
    }

    private static int[] readModels(PacketBuffer2 buffer) {
        // The count is one byte, so at most 255 models; a count of 0 gives an empty array, which
        // build treats like null.
        int[] models = new int[buffer.readUnsignedByte(-838559614)];
        for (int i = 0; i < models.length; i++) {
            models[i] = buffer.readUnsignedShort((byte) 14);
        }
        return models;
    }

    /**
     * True when every body model file is in the model archive.
     */
    boolean isLoaded(byte guard) {
        return allAvailable(bodyModels);
    }

    /**
     * The body models merged and recoloured; null without body models.
     */
    ModelBuilder toModelAlt(short guard) {
        return build(bodyModels);
    }

    /**
     * True when every head model file is in the model archive.
     */
    boolean isReady(short guard) {
        return allAvailable(headModels);
    }

    /**
     * The head models merged and recoloured; null without head models.
     */
    ModelBuilder toModel(int guard) {
        return build(headModels);
    }

    private static boolean allAvailable(int[] models) {
        // Null means the opcode never appeared, so there is nothing to wait for.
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

    private ModelBuilder build(int[] models) {
        if (models == null || models.length == 0) {
            return null;
        }
        ModelBuilder[] parts = new ModelBuilder[models.length];
        for (int i = 0; i < models.length; i++) {
            parts[i] = ModelBuilder.load(modelArchive, models[i], 0);
        }
        // A single part is used as loaded, without merging; two or more are merged by the
        // ModelBuilder constructor.
        ModelBuilder model = parts.length == 1 ? parts[0] : new ModelBuilder(parts, parts.length);
        // Pairs are applied in record order, recolours before retextures. The to array always
        // matches its from array in length, since decode fills both from one count.
        if (recolorFrom != null) {
            for (int i = 0; i < recolorFrom.length; i++) {
                model.recolor(recolorFrom[i], recolorTo[i]);
            }
        }
        if (retextureFrom != null) {
            for (int i = 0; i < retextureFrom.length; i++) {
                model.retexture(retextureFrom[i], retextureTo[i]);
            }
        }
        return model;
    }
}
