package com.lanrotia;
@SuppressWarnings("all")
public class WidgetRefresher {
  public WidgetRefresher() {}
  public static void refreshAll(byte a0) {}
}
