package com.lanrotia;
@SuppressWarnings("all")
public class MenuState {
  public MenuState() {}
  public static int hoveredIndex;
}
