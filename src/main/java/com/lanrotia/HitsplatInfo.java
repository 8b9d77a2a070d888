package com.lanrotia;
@SuppressWarnings("all")
public class HitsplatInfo {
  public HitsplatInfo() {}
  public static <T> T get(int a0, int a1) { return null; }
  public int startCycle;
  public int currentValue;
  public int duration;
  public int startValue;
  public static void reset(int a0) {}
}
