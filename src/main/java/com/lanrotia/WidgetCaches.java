package com.lanrotia;
@SuppressWarnings("all")
public class WidgetCaches {
  public WidgetCaches() {}
  public static void clear(short a0) {}
}
