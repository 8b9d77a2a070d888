package com.lanrotia;

/**
 * A moving figure of the scene: the base of players (PlayerEntity) and NPCs (NpcEntity). It is a
 * renderable (WidgetBase) placed in the scene each frame. Ints are stored scaled: each comment
 * gives the factor that gives the real value. Several names below are one field under the
 * names different files use (see the comments); CANON lists the canonical one.
 */
public class ActorEntity extends WidgetBase {

    // The camera's scene x (x1089111841); with ClientState2.mouseSceneY the camera's tile.
    static int mouseSceneX;

    // Fine scene position (128 per tile), x-769054461 / x-1116788229.
    int tileX;
    int tileY;
    // Plane, x1953133113; ground height under the actor (tileHeight).
    int plane;
    int tileHeight;
    int index;
    int team;
    boolean invisible;
    boolean hidden;
    boolean reducedDetail;
    boolean isHidden;
    boolean isMuted;
    boolean muted;
    boolean filtered;
    // Facing: target actor index (x-18175961, -1 none), orientation (x135285983).
    int targetIndex = -1 * -34846825;
    int orientation;
    // Path queue (tile x/y per step), pending steps and their move types.
    int[] pathX = new int[10];
    int[] pathY = new int[10];
    boolean moving;
    int moveDx;
    int moveDy;
    int moveTick;
    // Forced movement: start (forceMoveStartX/Y), end (pathZ, pathW), cycles (pathA, pathB), and
    // direction (pathC).
    int forceMoveStartX;
    int forceMoveStartY;
    int pathZ;
    int pathW;
    int pathA;
    int pathB;
    int pathC;
    // Sequences and spot animation.
    int currentAnimation = -1 * -963113893;
    int idleAnimation = -1 * 165433863;
    int animStart;
    int animDelay;
    int animEnd;
    int animFlag;
    int animCounter;
    // Attached loc model of a player, its cycles (animationCycleStart/End are the same fields as
    // modelStartCycle/modelEndCycle) and its bounds (minX.. are modelMinX..).
    ConditionNode model;
    ConditionNode attachedModel;
    int modelX;
    int modelY;
    int modelHeight;
    int modelStartCycle;
    int modelEndCycle;
    int animationCycleStart;
    int animationCycleEnd;
    int modelMinX;
    int modelMinY;
    int modelMaxX;
    int modelMaxY;
    int minX;
    int maxX;
    int minY;
    int maxY;
    boolean isMoving;
    int lastUpdateCycle;
    // Overhead text: text, colour/effect/duration; chat flags.
    String text;
    String overhead;
    boolean textFlag;
    int textStyle;
    int textDuration;
    int textColor;
    NameKey nameRef;
    String[] options = new String[3];
    // Hits and health bars.
    int hitValue;
    int hitDelta;
    int hitMode;
    int hitStored;
    LinkedQueue hitsplats = new LinkedQueue();
    int[] hitsplatCycles = new int[4];
    int[] hitsplatTypes = new int[4];
    int[] hitsplatValues = new int[4];
    int[] secondaryHitsplatTypes = new int[4];
    int[] secondaryHitsplatValues = new int[4];

    /**
     * True when the actor can be drawn: a bare actor has nothing to draw; players and NPCs say
     * so once their looks or definition are known.
     */
    boolean isRenderable(int guard) {
        return false;
    }

    /**
     * True while the actor is in combat (minimap marker 3).
     */
    boolean isAttacking(int guard) {
        throw new UnsupportedOperationException("waits for the actor combat state (J10)");
    }

    /**
     * True while the actor is busy (minimap marker 5).
     */
    boolean isBusy(byte guard) {
        throw new UnsupportedOperationException("waits for the actor state (J10)");
    }

    void teleport(int x, int y, int guard) {
        throw new UnsupportedOperationException("waits for actor movement (J10)");
    }

    void moveTo(int x, int y, byte moveType, int guard) {
        throw new UnsupportedOperationException("waits for actor movement (J10)");
    }

    void setMoveStep(int dx, int dy, byte moveType, int guard) {
        throw new UnsupportedOperationException("waits for actor movement (J10)");
    }

    void setMoveStepAlt(int dx, int dy, int guard) {
        throw new UnsupportedOperationException("waits for actor movement (J10)");
    }

    void readUpdate(PacketBuffer2 buffer, int guard) {
        throw new UnsupportedOperationException("waits for the player update protocol (J10)");
    }

    void addHit(int value, int type, int secondaryValue, int variant, int cycle, int max, int guard) {
        throw new UnsupportedOperationException("waits for hitsplats (J10)");
    }

    void addHitExt(int barId, int cycle, int delay, int variant, int max, int point, byte guard) {
        throw new UnsupportedOperationException("waits for health bars (J10)");
    }

    void removeHit(int barId, byte guard) {
        throw new UnsupportedOperationException("waits for health bars (J10)");
    }
}
