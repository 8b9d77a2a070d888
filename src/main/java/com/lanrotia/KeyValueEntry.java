package com.lanrotia;
@SuppressWarnings("all")
public class KeyValueEntry {
  public KeyValueEntry() {}
}
