package com.lanrotia;
@SuppressWarnings("all")
public class SpriteRef {
  public SpriteRef() {}
  public int width;
  public int height;
  public void drawTransparent(int a0, int a1, int a2) {}
  public void draw(int a0, int a1) {}
  public int offsetX;
}
