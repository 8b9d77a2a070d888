package com.lanrotia;
@SuppressWarnings("all")
public class GameObject {
  public GameObject() {}
  public Object renderable;
  public int tag;
}
