package com.lanrotia;
@SuppressWarnings("all")
public class RenderState {
  public RenderState() {}
  public static Object activeTarget;
}
