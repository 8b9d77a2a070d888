package com.lanrotia;
@SuppressWarnings("all")
public class Registry {
  public Registry() {}
  public int type;
}
