package com.lanrotia;
@SuppressWarnings("all")
public class ActionSender {
  public ActionSender() {}
  public static <T> T colorTag(int a0, byte a1) { return null; }
  public static void selectWorld(Object a0, short a1) {}
  public void decode(PacketBuffer2 a0, PacketBuffer2 a1, PacketBuffer2 a2, int a3, boolean a4, int a5) {}
  public void initTiles(byte a0) {}
  public void initRegions(int a0) {}
  public void initBounds(int a0) {}
  public int getMinX(byte a0) { return 0; }
  public int getMinY(int a0) { return 0; }
  public <T> T getMaxX(int a0) { return null; }
  public <T> T getMaxY(int a0) { return null; }
  public Object regions;
  public int getBackgroundColor(int a0) { return 0; }
  public java.util.List tileDefinitions;
  public java.util.HashSet defaultRegion;
  public static <T> T colourTag(int a0, byte a1) { return null; }
}
