package com.lanrotia;
@SuppressWarnings("all")
public class WallObject {
  public WallObject() {}
  public int tag;
  public Object renderable1;
  public Object renderable2;
}
