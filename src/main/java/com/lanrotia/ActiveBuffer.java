package com.lanrotia;
@SuppressWarnings("all")
public class ActiveBuffer {
  public ActiveBuffer() {}
  public ActiveBuffer(int a0) {}
  public static ObjectDefinition getItemDefinition(Object a0, int a1) { return null; }
  public static ByteBuffer current;
  public void init(int a0) {}
}
