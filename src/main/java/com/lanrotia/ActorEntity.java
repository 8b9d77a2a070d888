/*
 * Keeps each actor's movement, facing, sequence, spot-animation, hitsplat and health-bar state,
 * advances it one game cycle in process, and feeds it to the scene and the overlay each frame.
 * moveTo and teleport put steps on the path. process takes them from the tail and turns the actor
 * toward targetIndex by at most 32 units a cycle. processAll and drawOverheads go through the
 * players in view (SceneArrays.indices) and then the tracked NPCs (client.npcIndices);
 * addAllToScene adds the NPCs first.
 */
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
    // Facing: the direction the actor turns to (0-2047, x-18175961, -1 none) and the one it faces
    // (x142971775).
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
    // The movement sequence shown (x-755612717) and the idle one (x-1054311497); the spot
    // animation: id (animStart, x1728289279, -1 none), height (animDelay), start cycle (animEnd),
    // frame (animFlag, x1791187899, -1 before it starts) and the cycles it has shown (animCounter).
    int currentAnimation = -1 * -963113893;
    int idleAnimation = -1 * 165433863;
    int animStart = -1 * -128424449;
    int animDelay;
    int animEnd;
    int animFlag;
    int animCounter;
    // Attached loc model of a player (zone packet PLAYER_OBJECT_MODEL): the model, its position
    // and height, its cycles and its bounds.
    ConditionNode attachedModel;
    int modelX;
    int modelY;
    int attachedModelHeight;
    int modelStartCycle;
    int modelEndCycle;
    int modelMinX;
    int modelMinY;
    int modelMaxX;
    int modelMaxY;
    // Height of the actor's model, for the overheads.
    int modelHeight;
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
    int hitValue = -1 * -955583971;
    LinkedQueue hitsplats = new LinkedQueue();
    /**
     * Each slot holds the cycle its hitsplat stops showing. isAttacking and addHit compare it with
     * the current cycle.
     */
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
     * True while the actor is in combat: a hitsplat of it is still showing.
     */
    boolean isAttacking(int guard) {
        // A slot is live while its end cycle is still ahead of the current cycle.
        int cycle = -858081889 * client.gameCycle;
        for (int slot = 0; slot < 4; ++slot) {
            if (this.hitsplatCycles[slot] > cycle) {
                return true;
            }
        }

        return false;
    }

    /**
     * True while the actor is busy: it plays a sequence or faces another actor.
     */
    boolean isBusy(byte guard) {
        // hitValue is the face target that process turns toward; -1 means none.
        return this.sequence != -1 || 857382859 * this.hitValue != -1;
    }

    /**
     * Places the actor on scene tile (x, y) at once, dropping its path.
     */
    void teleport(int x, int y, int guard) {
        // With the path dropped, process has no step left to walk on the next cycle.
        this.pathLength = 0;
        this.pathX[0] = x;
        this.pathY[0] = y;
        // A tile is 128 fine units and the actor is centred on its footprint. Size 1 at tile 10
        // gives 10 * 128 + 64 = 1344.
        this.tileX = (x * 128 + this.size * 64) * -1014658645;
        this.tileY = (y * 128 + this.size * 64) * 328825139;
    }

    /**
     * Adds a step to scene tile (x, y) at the head of the path; moveType 2 runs. A step of more
     * than two tiles places the actor there at once.
     */
    void moveTo(int x, int y, byte moveType, int guard) {
        int dx = x - this.pathX[0];
        int dy = y - this.pathY[0];
        // A jump of more than two tiles on either axis from the newest step becomes a teleport,
        // and its move type is not kept.
        if (dx < -2 || dx > 2 || dy < -2 || dy > 2) {
            this.teleport(x, y, guard);
            return;
        }

        int length = -1572892415 * this.pathLength;
        // With nine steps pending the count stays at nine, and the shift pushes the oldest step
        // past the count, dropping it.
        if (length < 9) {
            ++length;
        }

        // Steps shift toward the tail so the newest sits in slot 0. process walks from slot length
        // - 1, the oldest.
        for (int step = length; step > 0; --step) {
            this.pathX[step] = this.pathX[step - 1];
            this.pathY[step] = this.pathY[step - 1];
            this.pathTypes[step] = this.pathTypes[step - 1];
        }

        this.pathX[0] = x;
        this.pathY[0] = y;
        this.pathTypes[0] = moveType;
        this.pathLength = length * 1558277889;
    }

    void setMoveStep(int x, int y, byte moveType, int guard) {
        this.moveTo(x, y, moveType, guard);
    }

    /**
     * Move type 127: the step is a jump, applied at once.
     */
    void setMoveStepAlt(int x, int y, int guard) {
        this.teleport(x, y, guard);
    }

    /**
     * An appearance block; only players have one (PlayerEntity).
     */
    void readUpdate(PacketBuffer2 buffer, int guard) {
    }

    /**
     * Shows a hitsplat of the given type and value (and an optional second one) from cycle +
     * delay, for the hitsplat's showing time. It takes a free slot, else the one that ends first.
     */
    void addHit(int value, int type, int secondaryValue, int secondaryType, int cycle, int delay, int guard) {
        // The first free slot wins, otherwise the slot that ends first. At cycle 90 with end
        // cycles 120, 95, 130, 110, no slot is free and slot 1 is replaced.
        int slot = 0;
        for (int index = 0; index < 4; ++index) {
            if (this.hitsplatCycles[index] <= cycle) {
                slot = index;
                break;
            }

            if (this.hitsplatCycles[index] < this.hitsplatCycles[slot]) {
                slot = index;
            }
        }

        // A negative type adds no showing time. At cycle 100 with delay 5 and a time of 30, the
        // hitsplat ends at 135.
        int duration = type >= 0 ? ObjectDefinition.getObject(type).seqId * 1491396735 : 0;
        this.hitsplatTypes[slot] = type;
        this.hitsplatValues[slot] = value;
        this.secondaryHitsplatTypes[slot] = secondaryType;
        this.secondaryHitsplatValues[slot] = secondaryValue;
        this.hitsplatCycles[slot] = cycle + delay + duration;
    }

    /**
     * Adds an update to health bar barId: from cycle + startDelay it goes from startFill to
     * endFill over duration cycles.
     */
    void addHitExt(int barId, int cycle, int duration, int startDelay, int startFill, int endFill, byte guard) {
        EntityDefinition definition = EntityDefinition.getDefinition(barId);
        TileState bar = null;
        // Each definition has at most one bar. An existing bar gets the update; otherwise a new
        // bar is appended.
        for (TileState entry = (TileState) this.hitsplats.first(); entry != null; entry = (TileState) this.hitsplats.next()) {
            if (entry.definition == definition) {
                bar = entry;
                break;
            }
        }

        if (bar == null) {
            bar = new TileState(definition);
            this.hitsplats.add(bar);
        }

        HitsplatInfo update = new HitsplatInfo();
        // The delay is folded into the start: cycle 200 with delay 10 starts at 210.
        update.startCycle = (cycle + startDelay) * 425602681;
        update.duration = duration * -276979411;
        update.startValue = startFill * -1733753399;
        // currentValue holds the fill the bar moves to.
        update.currentValue = endFill * 1584951687;
        bar.addUpdate(update);
    }

    /**
     * Drops health bar barId.
     */
    void removeHit(int barId, byte guard) {
        EntityDefinition definition = EntityDefinition.getDefinition(barId);
        for (TileState entry = (TileState) this.hitsplats.first(); entry != null; entry = (TileState) this.hitsplats.next()) {
            if (entry.definition == definition) {
                // Only the first matching bar is unlinked, then the method returns.
                entry.unlink();
                return;
            }
        }
    }

    // Actor state, movement and sequences.
    // Steps left in the path (x-1572892415).
    int pathLength;
    // Move type of each path step (2 runs).
    byte[] pathTypes = new byte[10];
    // Size in tiles (NPCs take their definition's).
    int size = 1;
    // Movement sequences: walk, run, and the turns; -1 for none.
    int walkAnimation = -1;
    int runAnimation = -1;
    int turnLeftAnimation = -1;
    int turnRightAnimation = -1;
    // The movement sequence's frame and the cycles it has shown.
    int movementFrame;
    int movementFrameCycle;
    // The action sequence (MovementState.setPathTarget): id (-1 none), frame, cycles shown, delay
    // before it starts, loops played.
    int sequence = -1;
    int sequenceFrame;
    int sequenceFrameCycle;
    int sequenceDelay;
    int sequenceLoops;

    /**
     * One game cycle of the actor: its overhead text times out, it moves along its path (or its
     * forced movement), turns, and its sequences step on frame by frame.
     */
    void process() {
        int cycle = -858081889 * client.gameCycle;
        // textColor counts down the overhead text's remaining cycles here, and the text is cleared
        // on the cycle it reaches zero.
        if (this.textColor * -1122083869 > 0) {
            this.textColor -= -1032994357;
            if (this.textColor * -1122083869 <= 0) {
                this.text = null;
            }
        }

        int length = -1572892415 * this.pathLength;
        int x = -769054461 * this.tileX;
        int y = -1116788229 * this.tileY;
        int movement = this.idleAnimation * -1054311497;
        // Forced movement takes precedence over the path until its end cycle (pathB) has passed.
        // An end cycle of zero means there is none.
        int forceEnd = 919593021 * this.pathB;
        if (forceEnd >= cycle && forceEnd != 0) {
            int start = 271693367 * this.pathA;
            // Start and end tiles become fine units centred on the footprint, the same way
            // teleport does it.
            int fromX = -344367893 * this.forceMoveStartX * 128 + this.size * 64;
            int fromY = -75603817 * this.forceMoveStartY * 128 + this.size * 64;
            int toX = 2067505127 * this.pathZ * 128 + this.size * 64;
            int toY = -2010246257 * this.pathW * 128 + this.size * 64;
            // Position moves linearly with time. elapsed is clamped to 0..span and span is at
            // least 1, so there is no division by zero. From x 1344 to 1600 over 20 cycles, 5
            // cycles in gives 1344 + 256 * 5 / 20 = 1408.
            int elapsed = Math.max(0, cycle - start);
            int span = Math.max(1, forceEnd - start);
            x = fromX + (toX - fromX) * Math.min(elapsed, span) / span;
            y = fromY + (toY - fromY) * Math.min(elapsed, span) / span;
            // During forced movement the facing is set to pathC at once, without turning.
            this.orientation = (-54273033 * this.pathC) * 949890175;
            // On the final cycle the path is cleared and the end tile becomes the current tile, so
            // later moveTo steps are measured from there.
            if (forceEnd == cycle) {
                this.pathLength = 0;
                this.pathX[0] = 2067505127 * this.pathZ;
                this.pathY[0] = -2010246257 * this.pathW;
            }
        } else if (length > 0) {
            // The actor heads for the centre of the oldest pending step.
            int toX = this.pathX[length - 1] * 128 + this.size * 64;
            int toY = this.pathY[length - 1] * 128 + this.size * 64;
            int dx = toX - x;
            int dy = toY - y;
            if (dx != 0 || dy != 0) {
                this.targetIndex = directionOf(dx, dy) * -34846825;
            }

            // Speed is in fine units per cycle: 4 walking, 8 running, plus 4 when more than two
            // steps wait. A walked tile therefore takes 32 cycles and a run tile 16.
            int speed = this.pathTypes[length - 1] == 2 ? 8 : 4;
            if (length > 2) {
                speed += 4;
            }

            // A running step uses the run sequence only when there is one; otherwise it uses the
            // walk sequence.
            movement = this.pathTypes[length - 1] == 2 && this.runAnimation != -1 ? this.runAnimation : this.walkAnimation;
            // Each axis moves by at most speed and is clamped to the distance left, so the actor
            // never overshoots.
            x += Math.max(-speed, Math.min(speed, dx));
            y += Math.max(-speed, Math.min(speed, dy));
            // A step is done only when both axes reach it exactly; the next cycle heads for the
            // following step.
            if (x == toX && y == toY) {
                this.pathLength = (length - 1) * 1558277889;
            }
        }

        this.tileX = x * -1014658645;
        this.tileY = y * 328825139;
        // True when a walk or run sequence different from the idle one was chosen. Forced movement
        // leaves this false.
        this.isMoving = movement != this.idleAnimation * -1054311497;
        int facing = 857382859 * this.hitValue;
        // The face target applies only when no path is pending. Values of 32768 and up select
        // player facing - 32768; lower values select an NPC.
        if (facing != -1 && length == 0) {
            ActorEntity target = facing >= 32768 ? client.players[facing - 32768] : client.npcs[facing];
            if (target != null) {
                int dx = -769054461 * target.tileX - x;
                int dy = -1116788229 * target.tileY - y;
                if (dx != 0 || dy != 0) {
                    this.targetIndex = directionOf(dx, dy) * -34846825;
                }
            }
        }

        int wanted = -18175961 * this.targetIndex;
        int orientation = 142971775 * this.orientation;
        if (wanted != -1 && wanted != orientation) {
            // turn is the clockwise difference in 0..2047, and above 1024 the shorter way is the
            // other direction. Turning from 2000 to 100 gives turn 148, a step of 32, and a new
            // facing of 2032.
            int turn = (wanted - orientation) & 2047;
            int step = turn > 1024 ? -Math.min(32, 2048 - turn) : Math.min(32, turn);
            this.orientation = ((orientation + step) & 2047) * 949890175;
            if (!this.isMoving && length == 0) {
                // Only an actor standing with no path plays a turn sequence; a negative step picks
                // the left one.
                int turning = step < 0 ? this.turnLeftAnimation : this.turnRightAnimation;
                if (turning != -1) {
                    movement = turning;
                }
            }
        }

        // Only a change of sequence restarts it at frame 0, so a sequence chosen again each cycle
        // keeps its frame.
        if (movement != this.currentAnimation * -755612717) {
            this.currentAnimation = movement * -963113893;
            this.movementFrame = 0;
            this.movementFrameCycle = 0;
        }

        if (movement != -1) {
            ObjectDefinition3 definition = ObjectDefinition3.getDefinition(movement);
            if (definition.packedRefs != null && definition.packedRefs.length > 0) {
                ++this.movementFrameCycle;
                // A frame moves on after frameLength cycles and wraps to 0 after the last frame.
                if (this.movementFrame >= definition.packedRefs.length || this.movementFrameCycle > frameLength(definition, this.movementFrame)) {
                    this.movementFrameCycle = 1;
                    this.movementFrame = (this.movementFrame + 1) % definition.packedRefs.length;
                }
            }
        }

        // The spot animation (animStart) plays its sequence once from its start cycle (animEnd):
        // frame animFlag (-1 until it starts), cycles shown animCounter.
        int spot = this.animStart * 1728289279;
        // The spot animation waits until its start cycle, and a frame of -1 is read as 0.
        if (spot != -1 && cycle >= this.animEnd * -775753729) {
            int spotSequence = SpotAnimation.lookup(spot).sequenceId;
            ObjectDefinition3 definition = spotSequence == -1 ? null : ObjectDefinition3.getDefinition(spotSequence);
            int frame = Math.max(0, this.animFlag * 1791187899);
            // With no sequence the counter is 1, not above 1, and the branch below ends the spot
            // animation on the first cycle it runs.
            if (++this.animCounter > (definition == null ? 1 : frameLength(definition, frame))) {
                this.animCounter = 1;
                ++frame;
            }

            // Stepping past the last frame ends the spot animation.
            if (definition == null || definition.packedRefs == null || frame >= definition.packedRefs.length) {
                this.animStart = -1 * -128424449;
            } else {
                this.animFlag = frame * -325242509;
            }
        }

        // The delay counts down first; only then does the sequence advance from its stored frame.
        if (this.sequence != -1 && this.sequenceDelay > 0) {
            --this.sequenceDelay;
        } else if (this.sequence != -1) {
            ObjectDefinition3 definition = ObjectDefinition3.getDefinition(this.sequence);
            if (definition.packedRefs == null || definition.packedRefs.length == 0) {
                // A sequence with no frames ends at once.
                this.sequence = -1;
            } else if (++this.sequenceFrameCycle > frameLength(definition, this.sequenceFrame)) {
                this.sequenceFrameCycle = 1;
                ++this.sequenceFrame;
                if (this.sequenceFrame >= definition.packedRefs.length) {
                    // After the last frame the sequence steps back ambientFactor frames and counts
                    // a loop. It ends on a negative step, when the loop count reaches brightness,
                    // or when the new frame is out of range. With 10 frames, a step of 4 and a
                    // limit of 3, frames 6 to 9 replay twice, and the third run off the end stops
                    // it.
                    int loopBack = definition.ambientFactor * -724152763;
                    this.sequenceFrame -= loopBack;
                    ++this.sequenceLoops;
                    if (loopBack < 0 || this.sequenceLoops >= definition.brightness * 959648751 || this.sequenceFrame < 0 || this.sequenceFrame >= definition.packedRefs.length) {
                        this.sequence = -1;
                    }
                }
            }
        }
    }

    /**
     * The actor's model with the spot animation's model merged in while it plays (from its start
     * cycle until process ends it): at its frame, raised by its height (animDelay, x-198375057).
     */
    ConditionNode addSpotAnimation(ConditionNode model) {
        int spot = this.animStart * 1728289279;
        // With no base model, no spot animation, or before the start cycle, the model comes back
        // unchanged.
        if (model == null || spot == -1 || -858081889 * client.gameCycle < this.animEnd * -775753729) {
            return model;
        }

        ConditionNode spotModel = SpotAnimation.lookup(spot).getModel(Math.max(0, this.animFlag * 1791187899));
        if (spotModel == null) {
            return model;
        }

        spotModel.translate(0, -(this.animDelay * -198375057), 0);
        return new ConditionNode(new ConditionNode[] {model, spotModel}, 2);
    }

    /**
     * The direction (0 to 2047) of a step by (dx, dy); 0 faces down the y axis.
     */
    static int directionOf(int dx, int dy) {
        // atan2 of the negated step, masked to 0..2047. (0, -1) gives 0, (-1, 0) gives 512, (0, 1)
        // gives 1024 and (1, 0) gives 1536.
        return (int) (Math.atan2(-dx, -dy) * 1024.0D / Math.PI) & 2047;
    }

    /**
     * How many cycles a frame of the sequence stays up; at least one.
     */
    static int frameLength(ObjectDefinition3 definition, int frame) {
        // A missing frame length counts as one cycle and zero or negative ones become one, so
        // every frame advances.
        return definition.refCounts == null || frame >= definition.refCounts.length ? 1 : Math.max(1, definition.refCounts[frame]);
    }

    /**
     * One game cycle of every player and NPC in view.
     */
    static void processAll() {
        // Players are processed before NPCs, and empty slots are skipped.
        for (int i = 0; i < SceneArrays.count * 269820015; ++i) {
            ActorEntity player = client.players[SceneArrays.indices[i]];
            if (player != null) {
                player.process();
            }
        }

        for (int i = 0; i < client.trackedCount * -1341580853; ++i) {
            NpcEntity npc = client.npcs[client.npcIndices[i]];
            if (npc != null) {
                npc.process();
            }
        }
    }

    // Colours of the overhead text styles (ActorEntity.textStyle): yellow, red, green, cyan,
    // purple, white.
    static final int[] TEXT_COLOURS = {0xFFFF00, 0xFF0000, 0x00FF00, 0x00FFFF, 0xFF00FF, 0xFFFFFF};

    /**
     * Adds the players and NPCs in view to the scene for this frame, each with its model in its
     * current pose: players through
     * MapRegion.processTile (tag: the index), NPCs tagged kind 1 with their index (the menu's tag
     * layout, DelegatingCanvas.buildContextMenu).
     */
    static void addAllToScene() {
        // NPCs are added to fontCache. Without it nothing is added, players included, and
        // drawCycle does not advance.
        if (ClientConstants.fontCache == null) {
            return;
        }

        client.drawCycle += -815098659;
        int plane = -1588895343 * ClientState.plane;
        for (int i = 0; i < client.trackedCount * -1341580853; ++i) {
            int index = client.npcIndices[i];
            NpcEntity npc = client.npcs[index];
            // An NPC is added only when it is renderable, not hidden, and findChild returns
            // something.
            if (npc != null && npc.isRenderable(0) && !npc.hidden && npc.findChild(0) != null) {
                int x = -769054461 * npc.tileX;
                int y = -1116788229 * npc.tileY;
                // Only fine positions in 0..13311 (104 tiles of 128) are added.
                if (x >= 0 && y >= 0 && x < 13312 && y < 13312) {
                    int height = PaletteBlur.sampleHeight(x, y, plane, 1174673010);
                    // The value after the height is 60 for size 1 and 124 for size 2. The tag sets
                    // bit 29 and puts the index from bit 14, so index 5 gives 0x20014000.
                    ClientConstants.fontCache.addEntity(plane, x, y, height, (npc.size - 1) * 64 + 60, npc, 142971775 * npc.orientation, 1 << 29 | index << 14, npc.isMoving);
                }
            }
        }

        // The local player is added before the other players, and the loop below skips it by
        // identity.
        if (ModelLoader.localPlayer != null) {
            ModelLoader.localPlayer.getModel(0);
            MapRegion.processTile(ModelLoader.localPlayer, true, (byte) 0);
        }

        for (int i = 0; i < SceneArrays.count * 269820015; ++i) {
            ActorEntity player = client.players[SceneArrays.indices[i]];
            // Only PlayerEntity objects in the player slots are added.
            if (player != ModelLoader.localPlayer && player instanceof PlayerEntity) {
                ((PlayerEntity) player).getModel(0);
                MapRegion.processTile(player, true, (byte) 0);
            }
        }
    }

    /**
     * Draws over the viewport (at x, y, width by height) the names, health bars, hitsplats, head
     * icons, hint arrow and overhead texts of the players and NPCs in view
     * (Bzip2Decoder2.drawEntityOverlays), then the overhead texts it queued.
     */
    static void drawOverheads(int x, int y, int width, int height) {
        // Resetting markerCount lets drawEntityOverlays queue this frame's overhead texts from
        // zero.
        client.markerCount = 0;
        int count = SceneArrays.count * 269820015;
        for (int i = 0; i < count; ++i) {
            // The second argument is the overlay slot: players take 0..count-1 and NPCs continue
            // from count.
            Bzip2Decoder2.drawEntityOverlays(client.players[SceneArrays.indices[i]], i, x, y, width, height, 1946728442);
        }

        for (int i = 0; i < client.trackedCount * -1341580853; ++i) {
            Bzip2Decoder2.drawEntityOverlays(client.npcs[client.npcIndices[i]], count + i, x, y, width, height, 1946728442);
        }

        for (int i = 0; i < client.markerCount * 1858361243; ++i) {
            int style = client.markerSpriteIds[i];
            // A queued style outside the colour table falls back to yellow (style 0). Positions
            // are offsets from the viewport origin.
            Fonts.overheadFont.drawString(client.markerSprites[i], x + client.markerX[i], y + client.markerY[i], TEXT_COLOURS[style >= 0 && style < TEXT_COLOURS.length ? style : 0], 0);
        }
    }
}
