package com.lanrotia;
@SuppressWarnings("all")
public class ColorTable {
  public ColorTable() {}
  public static int[] palette;
  public static <T> T lookup(int a0, int a1) { return null; }
  public static Object entries;
  public static Object cache;
  public static Object queue;
  public static int count;
  public static int[] colors;
}
