package com.lanrotia;
@SuppressWarnings("all")
public class DefinitionRegistry {
  public DefinitionRegistry() {}
  public static ObjectDefinition getDefinition(Object a0, int a1) { return null; }
  public static ObjectDefinition get(int a0, int a1) { return null; }
  public static int[] alphaMask;
}
