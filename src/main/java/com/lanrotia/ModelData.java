package com.lanrotia;
@SuppressWarnings("all")
public class ModelData {
  public ModelData() {}
  public ModelData(ModelData[] a0, int a1) {}
  public void recolor(short a0, short a1) {}
  public WidgetLayer build(int a0, int a1, int a2, int a3, int a4) { return null; }
}
