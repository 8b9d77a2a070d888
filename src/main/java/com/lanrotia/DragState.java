package com.lanrotia;
@SuppressWarnings("all")
public class DragState {
  public DragState() {}
  public static int dragIndex;
}
