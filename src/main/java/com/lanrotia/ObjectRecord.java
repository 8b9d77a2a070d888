package com.lanrotia;
@SuppressWarnings("all")
public class ObjectRecord {
  public ObjectRecord() {}
  public String getName(byte a0) { return null; }
  public <T> T getChild(int a0) { return null; }
  public int getMaxX(int a0) { return 0; }
  public int getMinX(byte a0) { return 0; }
  public int getMaxY(int a0) { return 0; }
  public int getMinY(int a0) { return 0; }
  public <T> T getSceneId(int a0) { return null; }
  public int[] getTileData(Object a0, Object a1, Object a2, int a3) { return null; }
  public PackedLocation getLocation(Object a0, Object a1, byte a2) { return null; }
  public boolean contains(Object a0, Object a1, Object a2, byte a3) { return false; }
  public <T> T getId(int a0) { return null; }
  public <T> T get(int a0) { return null; }
}
