package com.lanrotia;
@SuppressWarnings("all")
public class Model extends BaseDefinition {
  public Model() {}
  public Model(int[] a0, int a1, int a2) {}
  public Model(int a0, int a1) {}
  public int width;
  public int height;
  public int[] pixels;
  public void drawSprite(int a0, int a1, Object a2, Object a3, int a4, int a5, int a6, int a7, Object a8, Object a9) {}
  public void drawAlpha(int a0, int a1, int a2) {}
  public void draw(int a0, int a1) {}
  public void drawScaled(int a0, int a1, int a2, int a3) {}
  public void drawAlphaRect(int a0, int a1, Object a2, Object a3, int a4) {}
  public void drawRect(int a0, int a1, Object a2, Object a3) {}
  public void drawTransparent(Object a0, Object a1) {}
  public void setAsTarget() {}
  public int offsetX;
  public void drawAt(int a0, int a1) {}
  public void drawTransparent(int a0, int a1, int a2) {}
}
