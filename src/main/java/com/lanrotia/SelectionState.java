package com.lanrotia;
@SuppressWarnings("all")
public class SelectionState {
  public SelectionState() {}
  public static InterfaceComponent[] components;
  public static int selectedIndex;
  public static boolean selected;
}
