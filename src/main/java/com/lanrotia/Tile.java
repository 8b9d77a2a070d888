package com.lanrotia;
@SuppressWarnings("all")
public class Tile {
  public Tile() {}
  public static Object hoverLayer;
  public static void drawThickLine(int a0, int a1, int a2, int a3, Object a4, Object a5, int a6) {}
}
