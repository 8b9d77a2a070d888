package com.lanrotia;
@SuppressWarnings("all")
public class WorldList {
  public WorldList() {}
  public static Object worlds;
}
