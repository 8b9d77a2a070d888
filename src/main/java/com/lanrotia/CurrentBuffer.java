package com.lanrotia;
@SuppressWarnings("all")
public class CurrentBuffer {
  public CurrentBuffer() {}
  public CurrentBuffer(int a0, byte[] a1) {}
  public static void drawHint(int a0, int a1, Object a2, Object a3, Model a4, WidgetNode a5, int a6) {}
  public static Object value;
  public int id;
}
