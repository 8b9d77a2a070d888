package com.lanrotia;
@SuppressWarnings("all")
public class Padding {
  public Padding() {}
  public static int instanceCount;
  public static Sprite selectDrawable(Object a0, Object a1, int a2) { return null; }
}
