package com.lanrotia;

/**
 * A non-player character: an actor with an NPC definition (ModelSource).
 */
public class NpcEntity extends ActorEntity {

    ModelSource definition;
    // Cycle of the NPC's last update; stored as cycle x-1036760999, real value x687025847.
    int lastUpdateCycle;

    /**
     * Drawn once the definition is known.
     */
    @Override
    boolean isRenderable(int guard) {
        return this.definition != null;
    }

    /**
     * Takes one step in the compass direction (0-7); moveType 1 walks, 2 runs.
     */
    void step(int direction, byte moveType, byte guard) {
        throw new UnsupportedOperationException("waits for actor movement (J11)");
    }

    /**
     * Finds a path for an NPC of the given size to the target (PathFinder).
     */
    static boolean findNpcPath(int x, int y, Entity2 strategy, PathFinderContext collision, byte guard) {
        return PathFinder.bfsSingle(x, y, strategy, collision);
    }
}
