package com.lanrotia;
@SuppressWarnings("all")
public class AreaDefinition {
  public AreaDefinition() {}
  public static void clearCaches(byte a0) {}
  public static Object archive;
}
