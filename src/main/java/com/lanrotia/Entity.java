package com.lanrotia;
@SuppressWarnings("all")
public class Entity {
  public Entity() {}
  public boolean isVisible(int a0) { return false; }
  public int lastUpdateCycle;
  public int modelHeight;
  public Object hitsplats;
  public Object overheadText;
  public boolean isHidden;
  public boolean isMuted;
  public int markerSpriteId;
  public int markerScale;
  public int markerAlpha;
  public int[] hitsplatCycles;
  public int[] hitsplatTypes;
  public int[] secondaryHitsplatTypes;
  public int[] hitsplatValues;
  public int[] secondaryHitsplatValues;
}
