package com.lanrotia;
@SuppressWarnings("all")
public class PoolCounts {
  public PoolCounts() {}
  public static int[] counts;
  public static int[] blockCounts;
}
