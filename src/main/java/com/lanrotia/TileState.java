package com.lanrotia;
@SuppressWarnings("all")
public class TileState {
  public TileState() {}
  public static int mouseX;
  public HitsplatInfo getHitsplat(Object a0, int a1) { return null; }
  public EntityDefinition definition;
  public boolean isExpired(byte a0) { return false; }
  public void reset() {}
}
