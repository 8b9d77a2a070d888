package com.lanrotia;
@SuppressWarnings("all")
public class NodeMap {
  public NodeMap() {}
  public <T> T lookup(int a0) { return null; }
}
