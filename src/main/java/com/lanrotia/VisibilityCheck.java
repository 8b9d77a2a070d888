package com.lanrotia;
@SuppressWarnings("all")
public class VisibilityCheck {
  public VisibilityCheck() {}
  public static boolean isVisible(InterfaceComponent a0, byte a1) { return false; }
}
