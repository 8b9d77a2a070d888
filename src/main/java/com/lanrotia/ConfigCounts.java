package com.lanrotia;
@SuppressWarnings("all")
public class ConfigCounts {
  public ConfigCounts() {}
  public static Object groupCount;
}
