package com.lanrotia;
@SuppressWarnings("all")
public class TileData {
  public TileData() {}
  public static int[][][] tileHeights;
  public static Object settings;
  public static Object heights;
  public static Object flags;
  public static int[][][] heightMaps;
  public static Object offsetX;
  public static Object offsetY;
  public static Object decorationOffsetX;
  public static Object decorationOffsetY;
  public static Object insetX;
  public static Object insetY;
}
