package com.lanrotia;
@SuppressWarnings("all")
public class Graphics2 extends BaseDefinition {
  public Graphics2() {}
  public Graphics2(byte[] a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6) {}
  public void drawText(String a0, int a1, int a2, int a3, int a4, int a5, int a6, Object a7, Object a8, Object a9) {}
  public void drawLeft(String a0, int a1, int a2, int a3, int a4) {}
  public void drawCentered(String a0, int a1, int a2, int a3, int a4) {}
  public void drawRight(String a0, int a1, int a2, int a3, int a4) {}
  public int measure(String a0) { return 0; }
  public int lineHeight;
  public int stringWidth(String a0) { return 0; }
  public int maxAscent;
  public int maxDescent;
  public void drawStringAlpha(String a0, int a1, int a2, Object a3, int a4, int a5) {}
  public void drawString(String a0, int a1, int a2, Object a3, int a4) {}
  public void drawLines(Object a0, Object a1, int a2, Object a3, Object a4, Object a5, int a6, int a7, int a8, Object a9) {}
  public int countLines(String a0, int a1) { return 0; }
  public void splitLines(String a0, Object a1, String[] a2) {}
  public int getWidth(String a0) { return 0; }
}
