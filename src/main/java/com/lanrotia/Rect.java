package com.lanrotia;
@SuppressWarnings("all")
public class Rect {
  public Rect() {}
  public Rect(int a0, int a1, Object a2, Object a3) {}
  public Rect(int a0, int a1) {}
  public void setSize(int a0, int a1, int a2) {}
  public void setPosition(int a0, int a1, int a2) {}
  public void intersect(Rect a0, Rect a1, int a2) {}
  public int width;
  public int height;
  public int x;
  public int y;
}
