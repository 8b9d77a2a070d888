package com.lanrotia;
@SuppressWarnings("all")
public class KeyInput {
  public KeyInput() {}
  public static boolean hasKey(int a0) { return false; }
}
