package com.lanrotia;
@SuppressWarnings("all")
public class SequenceDefinition {
  public SequenceDefinition() {}
  public static void clearCaches(byte a0) {}
}
