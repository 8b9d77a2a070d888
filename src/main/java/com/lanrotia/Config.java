package com.lanrotia;
@SuppressWarnings("all")
public class Config {
  public Config() {}
  public static void applyConfig(boolean a0, byte a1) {}
}
