package com.lanrotia;
@SuppressWarnings("all")
public class Widget {
  public Widget() {}
  public Widget parent;
}
