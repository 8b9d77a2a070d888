/*
 * Holds the scaled camera height. setPathTarget decides whether a new sequence replaces an actor's
 * current one, then resets the actor's playback state.
 */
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
        // Id -1 skips both checks and always clears the sequence.
        if (sequenceId == actor.sequence && sequenceId != -1) {
            // The same sequence again restarts it, unless it is one that carries on (reply mode 0).
            if (ObjectDefinition3.getDefinition(sequenceId).heightOffset * 1710823885 == 0) {
                return;
            }
        } else if (sequenceId != -1 && actor.sequence != -1 && ObjectDefinition3.getDefinition(sequenceId).scale * -1045267649 < ObjectDefinition3.getDefinition(actor.sequence).scale * -1045267649) {
            // A sequence of lower priority than the one playing is dropped.
            return;
        }

        // Equal priority replaces: with priority 5 playing, a new 5 starts and a new 3 is dropped.
        // All playback counters start over here.
        actor.sequence = sequenceId;
        actor.sequenceFrame = 0;
        actor.sequenceFrameCycle = 0;
        actor.sequenceDelay = delay;
        actor.sequenceLoops = 0;
    }
}
