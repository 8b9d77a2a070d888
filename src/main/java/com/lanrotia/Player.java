package com.lanrotia;
@SuppressWarnings("all")
public class Player {
  public Player() {}
  public static void updateEntryList(int a0, boolean a1, int a2, boolean a3, int a4) {}
  public static int baseTileY;
  public static int baseY;
}
