package com.lanrotia;
@SuppressWarnings("all")
public class Widgets {
  public Widgets() {}
  public static Widget lookupParent(Widget a0, int a1) { return null; }
}
