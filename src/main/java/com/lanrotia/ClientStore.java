/*
 * The constructor records the origin, the start and end cycles and the target. Each frame,
 * setTarget aims at where the target is now. setOffset then moves the projectile, turns it and
 * advances its animation, and findChild returns the model for the current frame. Only the first
 * setTarget, before any setOffset, places the projectile and fixes its climb. Later calls re-solve
 * only the horizontal speeds and the vertical acceleration, so a projectile aimed at a moving
 * actor bends toward it and still lands at the end cycle.
 */
package com.lanrotia;

/**
 * A projectile in flight. It starts at its origin, follows its target (a fixed tile or an actor)
 * and arrives at the target at its end cycle; the height follows a curve that leaves the origin at
 * the given slope. PathFinder.processPendingMoves moves it each frame and adds it to the scene.
 */
public class ClientStore extends WidgetBase {

    // The last menu entry snapshot (SceneRegion.copyClientKeys).
    static KeyValueEntry keyEntry;

    // The plane. stored scaled; the real plane is -218460973 * startCycle
    int startCycle;
    // The game cycle at which the projectile starts to move. stored scaled; real is -20443961 * startX
    int startX;
    // The game cycle at which it reaches the target. stored scaled; real is 728016351 * endX
    int endX;
    // NPC index + 1 when positive, -(player index + 1) when negative, 0 for a fixed tile.
    // stored scaled; the real value is -1821054993 * targetIndex
    int targetIndex;
    // Height above the ground at the target. stored scaled; the real value is -1196467841 * heightOffset
    int heightOffset;
    // Yaw, 2048 units to a turn. stored scaled; the real value is -197184165 * slot
    int slot;
    // Current position in scene units (128 to a tile).
    double sourceX;
    double sourceY;
    double sourceHeight;

    // The spot animation of the projectile.
    final int id;
    final int originX;
    final int originY;
    final int originHeight;
    // Launch angle, 256 units to a turn.
    final int slope;
    // Distance from the origin at which the projectile appears.
    final int startDistance;
    // Whether setTarget has run once.
    boolean moving;
    double speedX;
    double speedY;
    double speedHeight;
    double accelHeight;

    ClientStore(int id, int plane, int x, int y, int height, int startCycle, int endCycle, int slope, int startDistance, int targetIndex, int endHeight) {
        this.id = id;
        this.startCycle = plane * 1883614043;
        this.originX = x;
        this.originY = y;
        this.originHeight = height;
        this.startX = startCycle * -1631390473;
        this.endX = endCycle * -1379314145;
        this.slope = slope;
        this.startDistance = startDistance;
        this.targetIndex = targetIndex * 390014735;
        this.heightOffset = endHeight * 94791295;
        this.sourceX = x;
        this.sourceY = y;
        this.sourceHeight = height;
    }

    /**
     * Aims at x, y, height (scene units), to arrive there at the end cycle. The first call also
     * places the projectile startDistance from its origin and sets its launch speed.
     */
    final void setTarget(int x, int y, int height, int cycle, byte guard) {
        try {
            if (!moving) {
                // The start point lies startDistance along the straight line toward the target. If
                // the target sits on the origin, the distance is 0 and the projectile starts at
                // the origin.
                double dx = x - originX;
                double dy = y - originY;
                double distance = Math.sqrt(dx * dx + dy * dy);
                sourceX = originX;
                sourceY = originY;
                if (distance > 0) {
                    sourceX += dx * startDistance / distance;
                    sourceY += dy * startDistance / distance;
                }
                sourceHeight = originHeight;
            }
            // The cycles left include the end cycle itself. Example: with end cycle 100 at cycle
            // 90 there are 11, and each horizontal speed is the remaining distance divided by 11.
            double cycles = 728016351 * endX + 1 - cycle;
            speedX = (x - sourceX) / cycles;
            speedY = (y - sourceY) / cycles;
            if (!moving) {
                // The slope is in 256ths of a turn, so slope * PI / 128 is in radians. Example: a
                // slope of 16 is 22.5 degrees, and the projectile starts climbing at about 0.41 of
                // its horizontal speed.
                double speed = Math.sqrt(speedX * speedX + speedY * speedY);
                // Heights grow downwards, so a rising start has a negative speed.
                speedHeight = -speed * Math.tan(slope * Math.PI / 128);
            }
            // This solves height = sourceHeight + speedHeight * c + accelHeight * c * c / 2 for
            // the acceleration, so that over the remaining c cycles the curve ends at the target's
            // height.
            accelHeight = 2 * (height - sourceHeight - speedHeight * cycles) / (cycles * cycles);
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "cs.a(" + ')');
        }
    }

    /**
     * Moves the projectile on by the given number of cycles and turns it along its path.
     */
    final void setOffset(int cycles, byte guard) {
        try {
            // Setting moving here means every later setTarget keeps the current position and
            // launch speed.
            moving = true;
            sourceX += speedX * cycles;
            sourceY += speedY * cycles;
            // Height moves by speed times time plus half the acceleration times time squared, and
            // the vertical speed is then updated, so moving in several steps follows the same
            // curve as one long step.
            sourceHeight += speedHeight * cycles + 0.5 * accelHeight * cycles * cycles;
            speedHeight += accelHeight * cycles;
            // atan2 gives -PI to PI, which maps to -1024 to 1024; adding 1024 and masking with
            // 2047 gives 0 to 2047. Example: moving only along +y gives 1024, and moving only
            // along +x gives 1536.
            int yaw = (int) (Math.atan2(speedX, speedY) * 1024 / Math.PI) + 1024 & 2047;
            slot = yaw * -585764141;
            advanceFrame(cycles);
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "cs.b(" + ')');
        }
    }

    /**
     * Takes the projectile out of the flight list.
     */
    final void finish() {
        unlink();
    }

    // The frame of the spot animation's sequence, which loops while the projectile flies, and
    // the cycles spent in it.
    int frame;
    int frameCycle;

    void advanceFrame(int cycles) {
        SpotAnimation definition = SpotAnimation.lookup(id);
        ObjectDefinition3 sequence = definition.sequenceId == -1 ? null : ObjectDefinition3.getDefinition(definition.sequenceId);
        if (sequence == null || sequence.packedRefs == null || sequence.packedRefs.length == 0) {
            return;
        }
        frameCycle += cycles;
        while (true) {
            // A frame lasts its refCounts entry, at least 1, or 1 when there is no entry. Example:
            // with lengths {3, 2} and 4 cycles added from 0, the loop leaves frame 1 with 1 cycle
            // spent; past the last frame it wraps to 0.
            int length = sequence.refCounts == null || frame >= sequence.refCounts.length ? 1 : Math.max(1, sequence.refCounts[frame]);
            if (frameCycle <= length) {
                return;
            }
            frameCycle -= length;
            frame = (frame + 1) % sequence.packedRefs.length;
        }
    }

    /**
     * The spot animation's model at the current frame.
     */
    @Override
    protected ConditionNode findChild(int check) {
        // The frame comes from advanceFrame, so the model matches the animation step that
        // setOffset last reached.
        return SpotAnimation.lookup(id).getModel(frame);
    }
}
