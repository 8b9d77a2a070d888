package com.lanrotia;
@SuppressWarnings("all")
public class Colours {
  public Colours() {}
  public static void drawOverlay(GameFont a0, GameFont a1, int a2) {}
  public static Object prompt;
  public static int blend(int a0, Object a1, Object a2, int a3) { return 0; }
}
