package com.lanrotia;
@SuppressWarnings("all")
public class ScriptLoaders {
  public ScriptLoaders() {}
  public static Sprite[] scriptLoaders;
}
