package com.lanrotia;
@SuppressWarnings("all")
public class SpriteLoader {
  public SpriteLoader() {}
  public static boolean isWhitespaceLike(char a0, int a1) { return false; }
  public static Object offsetsX;
  public static void drawEntityBar(Entity a0, Object a1, short a2) {}
}
