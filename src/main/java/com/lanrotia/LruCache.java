package com.lanrotia;
@SuppressWarnings("all")
public class LruCache {
  public LruCache() {}
  public LruCache(int a0) {}
  public <T> T get(int a0) { return null; }
  public void put(Model a0, int a1) {}
  public void clear() {}
  public void remove(long a0) {}
}
