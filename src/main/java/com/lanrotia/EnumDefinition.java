package com.lanrotia;
@SuppressWarnings("all")
public class EnumDefinition {
  public EnumDefinition() {}
  public static void clearCache(byte a0) {}
}
