package com.lanrotia;
@SuppressWarnings("all")
public class RequestQueue {
  public RequestQueue() {}
  public void pushFront(ResourceRequest a0) {}
  public <T> T peekFirst() { return null; }
  public void pushBackFourth(ResourceRequest a0) {}
  public void add(ResourceRequest a0) {}
}
