package com.lanrotia;
@SuppressWarnings("all")
public class GroundItem {
  public GroundItem() {}
  public int id;
  public int quantity;
}
