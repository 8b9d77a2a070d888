package com.lanrotia;
@SuppressWarnings("all")
public class MapBase {
  public MapBase() {}
  public static long lastTime;
}
