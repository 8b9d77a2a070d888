package com.lanrotia;
@SuppressWarnings("all")
public class LineRenderer {
  public LineRenderer() {}
  public static int scrollX;
}
