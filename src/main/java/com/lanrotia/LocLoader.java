package com.lanrotia;
@SuppressWarnings("all")
public class LocLoader {
  public LocLoader() {}
  public static ObjectDefinition load(Object a0, int a1) { return null; }
  public void drawShapedTile(int a0, int a1, int a2, int a3, int a4, int a5, Object a6, Object a7, byte a8) {}
  public static <T> T getBuffer(int a0, int a1) { return null; }
}
