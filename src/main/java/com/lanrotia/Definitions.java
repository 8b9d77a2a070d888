package com.lanrotia;
@SuppressWarnings("all")
public class Definitions {
  public Definitions() {}
  public static <T> T getAttributes(CacheDefinition a0, int a1) { return null; }
  public static <T> T getComponentValue(CacheDefinition a0, int a1) { return null; }
}
