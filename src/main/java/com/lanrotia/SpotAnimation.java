/*
 * Gives each spot animation id one shared definition: lookup decodes the record from the archive
 * once and keeps it in the cache. getModel builds a fresh model from modelId on every call, then
 * poses it at a frame when sequenceId names a sequence with that frame. clearCaches drops the
 * cached definitions, so later lookups decode again.
 */
package com.lanrotia;

/**
 * A spot animation (config group 40): the model shown and the sequence that animates it, played
 * over an actor or at a scene position (GraphicsObject). Loaded and cached by lookup.
 *
 * The record is a list of opcodes ended by 0:
 * <pre>
 *   1        u16 model
 *   2        u16 sequence
 * </pre>
 */
public class SpotAnimation extends BaseDefinition {

    /**
     * Definitions by id, at most 64 at a time; a miss goes back to the archive.
     */
    static LruCache cache = new LruCache(64);
    static ArchiveLoader archive;

    int modelId = -1;
    int sequenceId = -1;

    SpotAnimation() {
    }

    public static void clearCaches(byte guard) {
        cache.clear();
    }

    /**
     * The spot animation with this id, decoded and cached on first use. An id without a file
     * still gives a cached definition with no model.
     */
    static SpotAnimation lookup(int id) {
        SpotAnimation definition = (SpotAnimation) cache.get(id);
        if (definition != null) {
            return definition;
        }
        byte[] data = archive.getFileDataNoKeys(40, id, 0);
        definition = new SpotAnimation();
        if (data != null) {
            definition.decode(new PacketBuffer2(data));
        }
        // Cached even when data was null, so a missing id reads the archive once. After that it
        // keeps answering with modelId -1, which getModel turns into null.
        cache.put(definition, id);
        return definition;
    }

    void decode(PacketBuffer2 buffer) {
        while (true) {
            // Any opcode other than 0, 1 or 2 consumes only its own byte.
            int opcode = buffer.readUnsignedByte(-838559614);
            if (opcode == 0) {
                return;
            }
            if (opcode == 1) {
                modelId = buffer.readUnsignedShort((byte) 14);
            } else if (opcode == 2) {
                sequenceId = buffer.readUnsignedShort((byte) 14);
            }
        }
    }

    /**
     * The model at a frame of the sequence; null while the model file is not loaded.
     */
    ConditionNode getModel(int frame) {
        ModelBuilder builder = modelId == -1 ? null : ModelBuilder.load(ModelSource.modelIndex, modelId, 0);
        if (builder == null) {
            return null;
        }
        ConditionNode model = builder.build(64, 850, -30, -50, -30);
        ObjectDefinition3 sequence = sequenceId == -1 ? null : ObjectDefinition3.getDefinition(sequenceId);
        // A frame past the sequence's frame list leaves the model unposed; with a list of 10
        // entries, frame 10 gives the still model.
        if (sequence != null && sequence.packedRefs != null && frame < sequence.packedRefs.length) {
            model = sequence.evaluate(model, frame, 548528508);
        }
        return model;
    }
}
