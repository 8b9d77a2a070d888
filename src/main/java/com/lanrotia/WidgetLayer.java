package com.lanrotia;
@SuppressWarnings("all")
public class WidgetLayer {
  public WidgetLayer() {}
  public void computeBounds() {}
  public int cycle;
  public void render(int a0, Object a1, int a2, Object a3, int a4, int a5, int a6) {}
  public void renderScaled(int a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7) {}
  public int chainState;
  public void applyTransform(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8) {}
}
