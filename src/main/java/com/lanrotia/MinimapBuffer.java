package com.lanrotia;
@SuppressWarnings("all")
public class MinimapBuffer {
  public MinimapBuffer() {}
  public int getColor(int a0, int a1, byte a2) { return 0; }
  public void build(ErrorWrapper a0, byte a1) {}
}
