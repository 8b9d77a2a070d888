package com.lanrotia;
@SuppressWarnings("all")
public class SceneTile {
  public SceneTile() {}
  public static Object colorTargets;
}
