package com.lanrotia;
@SuppressWarnings("all")
public class IntegerNode {
  public IntegerNode() {}
  public Object value;
}
