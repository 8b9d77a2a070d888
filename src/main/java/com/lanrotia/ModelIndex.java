package com.lanrotia;
@SuppressWarnings("all")
public class ModelIndex {
  public ModelIndex() {}
  public static Object maxHeight;
  public static int[] frameIds;
  public static Object yOffsets;
  public static Object offsetsY;
}
