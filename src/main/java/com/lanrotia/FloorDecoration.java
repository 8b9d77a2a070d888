package com.lanrotia;
@SuppressWarnings("all")
public class FloorDecoration {
  public FloorDecoration() {}
  public Object renderable;
  public int tag;
}
