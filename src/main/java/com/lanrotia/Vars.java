package com.lanrotia;
@SuppressWarnings("all")
public class Vars {
  public Vars() {}
  public static int baseTileX;
  public static int baseX;
}
