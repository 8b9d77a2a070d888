package com.lanrotia;
@SuppressWarnings("all")
public class ParamDefinition {
  public ParamDefinition() {}
  public static void clearCache(int a0) {}
}
