package com.lanrotia;
@SuppressWarnings("all")
public class HashTable {
  public HashTable() {}
  public <T> T first() { return null; }
  public <T> T next() { return null; }
}
