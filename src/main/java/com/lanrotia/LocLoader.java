package com.lanrotia;
@SuppressWarnings("all")
public class LocLoader {
  public LocLoader() {}
  public static ObjectDefinition load(Object a0, int a1) { return null; }
  public void drawShapedTile(int a0, int a1, int a2, int a3, int a4, int a5, Object a6, Object a7, byte a8) {}
  public static <T> T getBuffer(int a0, int a1) { return null; }
  // MapRegion's per-zoom tile renderer (added by H4): one per zoom level, built on first use
  final int level;
  public LocLoader(int level) { this.level = level; }
  public void init(int dummy) { throw new UnsupportedOperationException("waits for the shaped-tile masks"); }
}
