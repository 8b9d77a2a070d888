package com.lanrotia;
@SuppressWarnings("all")
public class GameSprites {
  public GameSprites() {}
  public static Object comparators;
}
