package com.lanrotia;
@SuppressWarnings("all")
public class StreamLoader {
  public StreamLoader() {}
  public StreamLoader(int a0, Object a1, Object a2, int a3) {}
  public static KitDefinition getEntry(int a0, int a1) { return null; }
}
