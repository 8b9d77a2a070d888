package com.lanrotia;
@SuppressWarnings("all")
public class InteractionTypes {
  public InteractionTypes() {}
  public static <T> T getValues(byte a0) { return null; }
  public static ScriptEntry[] getEntries(int a0) { return null; }
}
