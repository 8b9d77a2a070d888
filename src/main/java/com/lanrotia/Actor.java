package com.lanrotia;
@SuppressWarnings("all")
public class Actor {
  public Actor() {}
  public Object lastUpdateCycle;
  public void step(Object a0, byte a1, byte a2) {}
}
