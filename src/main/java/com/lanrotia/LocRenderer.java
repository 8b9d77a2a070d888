package com.lanrotia;
@SuppressWarnings("all")
public class LocRenderer {
  public LocRenderer() {}
  public void addWall(int a0, int a1, int a2, int a3, WidgetBase a4, int a5, int a6) {}
  public void addObject(int a0, int a1, int a2, int a3, int a4, int a5, WidgetBase a6, int a7, int a8, int a9) {}
  public void addPair(int a0, int a1, int a2, int a3, WidgetBase a4, Object a5, Object a6, int a7, int a8, int a9) {}
  public void addComposite(int a0, int a1, int a2, int a3, WidgetBase a4, Object a5, Object a6, int a7, int a8, int a9, int a10, int a11) {}
  public int getConfigAt(int a0, int a1, int a2) { return 0; }
}
