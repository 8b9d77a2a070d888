/*
 * An animated loc that keeps its own animation clock. The constructor picks the starting frame.
 * findChild runs whenever the scene wants the model: it calls advance to walk frames forward by
 * the elapsed game cycles, builds the definition's model at the ground height under the footprint,
 * and applies the current frame. Frame lengths always come from frameLength.
 */
package com.lanrotia;

/**
 * An animated loc in the scene. Each time the scene asks for its model it moves the animation on
 * to the current game cycle and builds the loc's model for that frame.
 */
public class LookupTable extends WidgetBase {

    final int id;
    final int type;
    final int rotation;
    final int plane;
    final int x;
    final int y;
    // The animation, or null.
    ObjectDefinition3 sequence;
    int frame;
    // The game cycle at which the current frame started.
    int frameCycle;

    /**
     * A loc at tile x, y. With randomFrame the animation starts at a random frame; otherwise it
     * carries on the frame of previous when that is the same animation.
     */
    LookupTable(int id, int type, int rotation, int plane, int x, int y, int animationId, boolean randomFrame, WidgetBase previous) {
        this.id = id;
        this.type = type;
        this.rotation = rotation;
        this.plane = plane;
        this.x = x;
        this.y = y;
        // Starting one cycle back means the first advance already sees one elapsed cycle.
        this.frameCycle = -858081889 * client.gameCycle - 1;
        if (animationId != -1) {
            sequence = ObjectDefinition3.getDefinition(animationId);
            // The sequence is compared by reference, so only the same definition instance hands
            // over its frame and start cycle.
            if (previous instanceof LookupTable && ((LookupTable) previous).sequence == sequence) {
                LookupTable other = (LookupTable) previous;
                frame = other.frame;
                frameCycle = other.frameCycle;
            } else if (randomFrame && sequence.packedRefs != null && sequence.packedRefs.length > 0) {
                frame = (int) (Math.random() * sequence.packedRefs.length);
                // The start is also pushed back by part of that frame's length, so locs built on
                // the same cycle differ within the frame too.
                frameCycle -= (int) (Math.random() * frameLength(frame));
            }
        }
    }

    /**
     * How many game cycles a frame stays up; at least one.
     */
    int frameLength(int index) {
        // A frame with no length entry lasts one cycle. The floor of one also makes every pass of
        // advance's loop shrink elapsed.
        if (sequence.refCounts == null || index >= sequence.refCounts.length) {
            return 1;
        }
        return Math.max(1, sequence.refCounts[index]);
    }

    /**
     * Moves the animation on to the current game cycle.
     */
    void advance() {
        int cycle = -858081889 * client.gameCycle;
        if (sequence == null || sequence.packedRefs == null || sequence.packedRefs.length == 0) {
            frameCycle = cycle;
            return;
        }
        // The gap is capped at 100, so after a long pause the loop walks at most 100 cycles of
        // frames. Example: all lengths 4, frameCycle 10, cycle 16 gives elapsed 6. One pass leaves
        // 2 and moves to the next frame, and frameCycle becomes 14.
        int elapsed = Math.min(cycle - frameCycle, 100);
        while (elapsed > frameLength(frame)) {
            elapsed -= frameLength(frame);
            frame = (frame + 1) % sequence.packedRefs.length;
        }
        frameCycle = cycle - elapsed;
    }

    /**
     * The loc's model at the current frame, placed on the ground under its footprint.
     */
    @Override
    protected ConditionNode findChild(int check) {
        advance();
        ItemDefinition definition = DelegatingCanvas.loadItemDefinition(id, 455009002);
        int width = definition.sizeY * 934690193;
        int length = -1455358687 * definition.sizeX;
        if (rotation == 0 || rotation == 2) {
            int swap = width;
            width = length;
            length = swap;
        }
        int[][] heights = TileData.heights[plane];
        // The samples are the tile corners around the footprint centre. Width 3 gives x + 1 and x
        // + 2, and width 2 gives x + 1 twice. The four samples are averaged with >> 2.
        int minX = x + (width >> 1);
        int maxX = x + (width + 1 >> 1);
        int minY = y + (length >> 1);
        int maxY = y + (length + 1 >> 1);
        int height = heights[minX][minY] + heights[maxX][minY] + heights[minX][maxY] + heights[maxX][maxY] >> 2;
        // Tiles are 128 units, so x 10 with width 2 puts the model at 1408, between tiles 10 and
        // 11.
        ConditionNode model = definition.getModel(type, rotation, heights, x * 128 + width * 64, height, y * 128 + length * 64, -1396329037);
        if (model != null && sequence != null && sequence.packedRefs != null && sequence.packedRefs.length > 0) {
            model = sequence.evaluate(model, frame, 548528508);
        }
        return model;
    }

    /**
     * The world-list column sort chosen on the title screen: column 0 to 3, ascending when
     * direction is 0.
     */
    static void selectCell(int column, int direction, int guard) {
        Player.updateEntryList(column, direction == 0, 0, true, guard);
    }
}
