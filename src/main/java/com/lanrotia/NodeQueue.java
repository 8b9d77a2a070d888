package com.lanrotia;
@SuppressWarnings("all")
public class NodeQueue {
  public NodeQueue() {}
  public void clear() {}
  public <T> T poll() { return null; }
  public void add(PoolableNode a0) {}
}
