package com.lanrotia;
@SuppressWarnings("all")
public class Hotkeys {
  public Hotkeys() {}
  public static boolean isActive(int a0) { return false; }
}
