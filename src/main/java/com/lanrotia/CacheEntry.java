package com.lanrotia;
@SuppressWarnings("all")
public class CacheEntry {
  public CacheEntry() {}
}
