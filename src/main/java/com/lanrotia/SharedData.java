package com.lanrotia;
@SuppressWarnings("all")
public abstract class SharedData implements Runnable {
  public SharedData() {}
  public CacheSlot[] slots = new CacheSlot[2];
}
