package com.lanrotia;
@SuppressWarnings("all")
public class MinimapRenderer {
  public MinimapRenderer() {}
  public static void drawMarker(int a0, int a1, int a2, int a3, Object a4, WidgetNode a5, byte a6) {}
  public static char typedChar;
}
