package com.lanrotia;
@SuppressWarnings("all")
public class HintIcons {
  public HintIcons() {}
  public static Object sprites;
}
