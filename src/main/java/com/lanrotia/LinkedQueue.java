package com.lanrotia;
@SuppressWarnings("all")
public class LinkedQueue {
  public LinkedQueue() {}
  public <T> T first() { return null; }
  public <T> T next() { return null; }
  public void addFirst(GroundItem a0) {}
  public void add(CurrentBuffer a0) {}
}
