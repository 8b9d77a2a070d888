package com.lanrotia;
@SuppressWarnings("all")
public class KitDefinition {
  public KitDefinition() {}
  public static LruCache cache;
  public static int count;
  public boolean disabled;
  public int slotId;
}
