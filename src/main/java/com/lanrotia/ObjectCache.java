package com.lanrotia;
@SuppressWarnings("all")
public class ObjectCache {
  public ObjectCache() {}
  public ObjectCache(int a0, int a1) {}
  public <T> T get(int a0) { return null; }
  public void store(MinimapBuffer a0, int a1) {}
  public void put(Model a0, int a1, Object a2) {}
  public void clear() {}
}
