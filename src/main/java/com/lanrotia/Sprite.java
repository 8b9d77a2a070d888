package com.lanrotia;
@SuppressWarnings("all")
public class Sprite {
  public Sprite() {}
  public void drawScaled(int a0, int a1, int a2, int a3) {}
  public int width;
  public int height;
  public Object offsetX;
  public Object offsetY;
  public Object subWidth;
  public Object subHeight;
  public Object palette;
  public Object pixels;
  public void draw(int a0, int a1) {}
}
