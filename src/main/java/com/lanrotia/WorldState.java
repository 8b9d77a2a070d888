package com.lanrotia;
@SuppressWarnings("all")
public class WorldState {
  public WorldState() {}
  public static int selectedWidgetId;
}
