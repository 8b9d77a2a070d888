package com.lanrotia;
@SuppressWarnings("all")
public class Node {
  public Node() {}
}
