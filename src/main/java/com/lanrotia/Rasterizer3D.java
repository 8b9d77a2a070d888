package com.lanrotia;
@SuppressWarnings("all")
public class Rasterizer3D {
  public Rasterizer3D() {}
  public static void reset() {}
  public static void setOrigin(Object a0, Object a1) {}
  public static Object sinTable;
  public static Object cosTable;
  public static void restore() {}
}
