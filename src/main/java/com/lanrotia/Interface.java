package com.lanrotia;
@SuppressWarnings("all")
public class Interface {
  public Interface() {}
  public void drawCentered(Object a0, Object a1, Object a2, int a3, int a4) {}
  public static String format(Object a0) { return null; }
}
