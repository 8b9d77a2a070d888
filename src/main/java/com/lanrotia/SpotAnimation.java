package com.lanrotia;
@SuppressWarnings("all")
public class SpotAnimation {
  public SpotAnimation() {}
  public static void clearCaches(byte a0) {}
}
