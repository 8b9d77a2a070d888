package com.lanrotia;
@SuppressWarnings("all")
public class WidgetNode {
  public WidgetNode() {}
  public int width;
  public int height;
  public int[] xScanlines;
  public int[] yScanlines;
  public int pageIndex;
}
