package com.lanrotia;
@SuppressWarnings("all")
public class DetailLevel {
  public DetailLevel() {}
  public static Object SMALL;
  public static DetailLevel forIdChecked(Object a0, int a1) { return null; }
  public static void resetSharedState(int a0) {}
  public static Object entries;
}
