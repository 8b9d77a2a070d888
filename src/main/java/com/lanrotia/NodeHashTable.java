package com.lanrotia;
@SuppressWarnings("all")
public class NodeHashTable {
  public NodeHashTable() {}
  public NodeHashTable(int a0) {}
  public <T> T poll() { return null; }
  public void put(ResourceRequest a0, long a1) {}
  public <T> T find(long a0) { return null; }
  public <T> T get(long a0) { return null; }
}
