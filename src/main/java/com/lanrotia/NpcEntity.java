/*
 * Actor that takes its size and sequences from a ModelSource definition, steps one tile per
 * compass direction, and builds its drawn model. That model combines the definition's resolved
 * variant with the current action and movement sequences.
 */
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
        // The step starts from the head of the path, pathX[0] and pathY[0], and is handed to
        // moveTo.
        int x = this.pathX[0];
        int y = this.pathY[0];
        // Example: direction 5 gives x - 1 and, being above 4, y + 1. Directions 1 and 6 change
        // only y, and 3 and 4 change only x.
        if (direction == 0 || direction == 3 || direction == 5) {
            --x;
        } else if (direction == 2 || direction == 4 || direction == 7) {
            ++x;
        }

        if (direction < 3) {
            --y;
        } else if (direction > 4) {
            ++y;
        }

        this.moveTo(x, y, moveType, 0);
    }

    /**
     * Finds a path for an NPC of the given size to the target (PathFinder).
     */
    static boolean findNpcPath(int x, int y, Entity2 strategy, PathFinderContext collision, byte guard) {
        // The direction byte and guard are not used; only the position, strategy and collision
        // context reach PathFinder.bfsSingle.
        return PathFinder.bfsSingle(x, y, strategy, collision);
    }


    /**
     * Takes the definition's size and sequences (NPC update: a new NPC or a new definition).
     */
    void setDefinition(ModelSource definition) {
        this.definition = definition;
        this.size = definition.sizeX * -1191741209;
        this.idleAnimation = definition.height * -245521569 * 165433863;
        this.walkAnimation = definition.sizeY * -1399586949;
        // The run sequence is always reset to -1, whatever an earlier definition had set.
        this.runAnimation = -1;
        this.turnLeftAnimation = definition.offsetX * -847438703;
        this.turnRightAnimation = definition.offsetY * -1664514725;
    }

    /**
     * The NPC's lit model in its current pose, from its definition (or the variant its varbit or
     * varp picks).
     */
    @Override
    protected ConditionNode findChild(int check) {
        ModelSource shown = this.definition;
        // Only a definition with config choices is resolved; resolving can give null, and then
        // nothing is drawn.
        if (shown != null && shown.configChoices != null) {
            shown = shown.resolveConfigDefinition((byte) 82);
        }

        if (shown == null) {
            return null;
        }

        // The action sequence shows only once its delay has counted down to zero; before that,
        // only the movement sequence shapes the pose.
        ObjectDefinition3 action = this.sequence != -1 && this.sequenceDelay == 0 ? ObjectDefinition3.getDefinition(this.sequence) : null;
        int movement = this.currentAnimation * -755612717;
        ObjectDefinition3 moving = movement != -1 ? ObjectDefinition3.getDefinition(movement) : null;
        ConditionNode model = shown.getModel(action, this.sequenceFrame, moving, this.movementFrame, (byte) 0);
        if (model != null) {
            // Bounds are computed before modelHeight is read from the model's chainState.
            model.computeBounds();
            this.modelHeight = model.chainState * -1062304309 * -1708417717;
        }

        // Even a null model goes through addSpotAnimation, so the spot animation is applied with
        // or without a body model.
        return this.addSpotAnimation(model);
    }
}
