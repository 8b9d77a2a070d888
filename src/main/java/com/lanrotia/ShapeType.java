package com.lanrotia;
@SuppressWarnings("all")
public class ShapeType {
  public ShapeType() {}
  public int index;
  public static ShapeType DEFAULT;
  public static <T> T getBaseUrl(String a0, boolean a1, int a2) { return null; }
}
