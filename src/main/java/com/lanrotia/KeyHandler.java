package com.lanrotia;
@SuppressWarnings("all")
public class KeyHandler {
  public KeyHandler() {}
  public static void clearEntityState(GameResetter a0, boolean a1, byte a2) {}
}
