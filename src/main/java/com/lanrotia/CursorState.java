package com.lanrotia;
@SuppressWarnings("all")
public class CursorState {
  public CursorState() {}
  public static int mouseX;
  public static int mouseY;
  public static Object target;
  public static <T> T ceilLog2(int a0, short a1) { return null; }
}
