package com.lanrotia;
@SuppressWarnings("all")
public class NodeFactory {
  public NodeFactory() {}
  public static PoolableNode acquire(int a0) { return null; }
}
