package com.lanrotia;
@SuppressWarnings("all")
public class MapLabel {
  public MapLabel() {}
  public MapLabel(String a0, int a1, int a2, DetailLevel a3) {}
}
