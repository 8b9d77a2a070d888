package com.lanrotia;
@SuppressWarnings("all")
public class SharedData {
  public SharedData() {}
  public CacheSlot[] slots;
}
