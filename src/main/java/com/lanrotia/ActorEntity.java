package com.lanrotia;
@SuppressWarnings("all")
public class ActorEntity {
  public ActorEntity() {}
  public Object animationCycleStart;
  public Object animationCycleEnd;
  public ConditionNode model;
  public int modelX;
  public int modelY;
  public int modelHeight;
  public int minX;
  public int maxX;
  public int minY;
  public int maxY;
  public boolean hasQueuedStep;
  public int plane;
  public int[] pathX;
  public int[] pathY;
  public int targetIndex;
  public int orientation;
  public int storedValue;
  public int fineX;
  public int fineY;
  public void teleport(int a0, int a1, int a2) {}
  public int queuedX;
  public int queuedY;
  public void moveTo(int a0, int a1, Object a2, int a3) {}
  public static int mouseSceneX;
  public int tileX;
  public int tileY;
  public boolean isRenderable(int a0) { return false; }
  public boolean invisible;
  public int team;
  public boolean isAttacking(int a0) { return false; }
  public boolean isBusy(byte a0) { return false; }
  public String text;
  public NameKey nameRef;
  public boolean textFlag;
  public int textStyle;
  public int textDuration;
  public int textColor;
  public int hitValue;
  public int hitDelta;
  public int hitMode;
  public Object hitStored;
  public void addHit(int a0, int a1, int a2, int a3, Object a4, int a5, int a6) {}
  public void addHitExt(int a0, Object a1, int a2, int a3, int a4, int a5, byte a6) {}
  public void removeHit(int a0, byte a1) {}
  public String[] options = new String[3];
  public int animStart;
  public int animDelay;
  public int animEnd;
  public int animFlag;
  public int animCounter;
  public Object overhead;
  public boolean muted;
  public boolean filtered;
  public int pathZ;
  public int pathW;
  public int pathA;
  public int pathB;
  public int pathC;
  public boolean moving;
  public int moveDx;
  public int moveDy;
  public int[] stepX;
  public int[] stepY;
  public int moveTick;
  public void readUpdate(PacketBuffer2 a0, int a1) {}
  public void setMoveStepAlt(Object a0, Object a1, int a2) {}
  public void setMoveStep(Object a0, Object a1, byte a2, int a3) {}
  public boolean isActive(int a0) { return false; }
  public boolean hidden;
  public int index;
  public boolean reducedDetail;
  public int currentAnimation;
  public int idleAnimation;
  public int sceneX;
  public int sceneY;
  public Object attachedModel;
  public int modelStartCycle;
  public int modelEndCycle;
  public int tileHeight;
  public int lastUpdateCycle;
  public int modelMinX;
  public int modelMinY;
  public int modelMaxX;
  public int modelMaxY;
  public Object isMoving;
  // Added by H5 for the actor overlay (Bzip2Decoder2.drawEntityOverlays).
  // health bars over the actor (TileState entries)
  public LinkedQueue hitsplats = new LinkedQueue();
  // four hitsplat slots: end cycle, type, value, and the paired secondary splat's type and value
  public int[] hitsplatCycles = new int[4];
  public int[] hitsplatTypes = new int[4];
  public int[] hitsplatValues = new int[4];
  public int[] secondaryHitsplatTypes = new int[4];
  public int[] secondaryHitsplatValues = new int[4];
  public boolean isHidden;
  public boolean isMuted;
  // Forced movement (EntityDefinition.updateActor block 0x400), each stored scaled: start x
  // (x740846531 when written) and start y (x-2097471705); pathZ/pathW are the end x/y.
  public int forceMoveStartX;
  public int forceMoveStartY;
}
