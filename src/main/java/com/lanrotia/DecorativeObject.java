package com.lanrotia;
@SuppressWarnings("all")
public class DecorativeObject {
  public DecorativeObject() {}
  public int tag;
  public Object renderable1;
  public Object renderable2;
}
