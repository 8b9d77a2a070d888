package com.lanrotia;

/**
 * The camera height, and the start of an actor's sequence.
 */
public class MovementState {

    // Camera height above the ground plane; stored scaled, the real height is -905114669 * loadCounter
    static int loadCounter;

    /**
     * Starts a sequence (animation) on the actor after the given delay; id -1 stops the current
     * one. Called by the player update (flag 1) and by script op 3101 for the local player.
     */
    static void setPathTarget(ActorEntity actor, int sequenceId, int delay, int guard) {
        throw new UnsupportedOperationException("waits for actor sequences (J10)");
    }
}
