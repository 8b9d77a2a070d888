package com.lanrotia;
@SuppressWarnings("all")
public class Rasterizer2D {
  public Rasterizer2D() {}
  public static void clipTo(int a0, int a1, int a2, int a3) {}
  public static void setClip(Object a0, int a1, Object a2, int a3) {}
  public static void fillRect(Object a0, int a1, Object a2, int a3, int a4) {}
  public static void drawRectBorder(Object a0, int a1, int a2, int a3, int a4) {}
  public static void resetClip() {}
}
