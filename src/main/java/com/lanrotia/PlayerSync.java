package com.lanrotia;
@SuppressWarnings("all")
public class PlayerSync {
  public PlayerSync() {}
  public static Object gameFrame;
  public static int baseY;
  public static void toggleSetting(boolean a0, int a1) {}
}
