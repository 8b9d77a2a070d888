package com.lanrotia;
@SuppressWarnings("all")
public class TileHeights {
  public TileHeights() {}
  public static <T> T getHeight(int a0, int a1, Object a2, int a3) { return null; }
}
