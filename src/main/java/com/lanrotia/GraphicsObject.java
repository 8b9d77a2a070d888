package com.lanrotia;
@SuppressWarnings("all")
public class GraphicsObject {
  public GraphicsObject() {}
  public GraphicsObject(int a0, Object a1, int a2, int a3, Object a4, int a5, Object a6) {}
}
