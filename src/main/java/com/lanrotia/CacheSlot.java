package com.lanrotia;
@SuppressWarnings("all")
public class CacheSlot {
  public CacheSlot() {}
  public static int slotCount;
  public static Object pool;
  public static boolean dualChannel;
  public int[] buffers;
  public int capacity;
  public void reset(int a0) {}
  public int size;
  public void grow(Object a0, int a1) {}
}
