package com.lanrotia;
@SuppressWarnings("all")
public class SceneHeights {
  public SceneHeights() {}
  public static int getTileHeight(int a0, int a1, Object a2, int a3) { return 0; }
}
