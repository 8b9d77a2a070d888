package com.lanrotia;
@SuppressWarnings("all")
public class VarbitDefinition {
  public VarbitDefinition() {}
  public static void clearCache(int a0) {}
}
