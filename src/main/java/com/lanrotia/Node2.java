package com.lanrotia;
@SuppressWarnings("all")
public class Node2 {
  public Node2() {}
  public void setKeys(NameKey a0, NameKey a1, int a2) {}
  public Object primaryKey;
  public Object secondaryKey;
}
