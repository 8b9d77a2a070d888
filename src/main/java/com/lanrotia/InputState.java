package com.lanrotia;
@SuppressWarnings("all")
public class InputState {
  public InputState() {}
  public static boolean isHeld(short a0) { return false; }
}
