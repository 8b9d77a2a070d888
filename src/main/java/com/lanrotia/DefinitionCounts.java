package com.lanrotia;
@SuppressWarnings("all")
public class DefinitionCounts {
  public DefinitionCounts() {}
  public static Object configCount;
}
