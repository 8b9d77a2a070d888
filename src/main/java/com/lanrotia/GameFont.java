package com.lanrotia;
@SuppressWarnings("all")
public class GameFont {
  public GameFont() {}
  public void drawString(Object a0, Object a1, int a2, int a3, int a4) {}
  public void drawStringWithShadow(String a0, Object a1, int a2, int a3, int a4) {}
  public int stringWidth(String a0) { return 0; }
  public void drawBox(Object a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8, int a9) {}
  public int ascent;
}
