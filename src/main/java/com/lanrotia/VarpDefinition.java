package com.lanrotia;
@SuppressWarnings("all")
public class VarpDefinition {
  public VarpDefinition() {}
  public static void clearCache(int a0) {}
}
