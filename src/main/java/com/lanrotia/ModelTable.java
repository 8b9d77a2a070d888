package com.lanrotia;
@SuppressWarnings("all")
public class ModelTable {
  public ModelTable() {}
  public static int maxWidth;
  public static Object offsetsY;
  public static Object widths;
  public static int[] heights;
  public static int count;
  public static int[] typeIds;
  public static byte[][] pixelData;
  public static int maxHeight;
  public static int[] paletteColors;
  public static int spriteWidth;
  public static int spriteHeight;
  public static Object xOffsets;
  public static Object subHeights;
  public static Object palette;
  public static Object pixelArrays;
  public static int spriteCount;
  public static Object offsetsX;
}
