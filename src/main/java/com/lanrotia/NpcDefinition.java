package com.lanrotia;
@SuppressWarnings("all")
public class NpcDefinition {
  public NpcDefinition() {}
  public Object configChoices;
  public NpcDefinition resolveConfigDefinition(byte a0) { return null; }
  public int decorationMode;
  public static Object cache;
}
