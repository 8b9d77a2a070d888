package com.lanrotia;
@SuppressWarnings("all")
public class SubRegion {
  public SubRegion() {}
  public <T> T getRegionX(int a0) { return null; }
  public <T> T getRegionY(int a0) { return null; }
  public int getChunkX(int a0) { return 0; }
  public int getChunkY(byte a0) { return 0; }
  public int originPlane;
  public int originX;
  public int getSourceChunkX(int a0) { return 0; }
  public int originY;
  public int getSourceChunkY(int a0) { return 0; }
  public boolean contains(int a0, int a1, byte a2) { return false; }
  public int getTileId(int a0, int a1, short a2) { return 0; }
}
