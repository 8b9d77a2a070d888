package com.lanrotia;
@SuppressWarnings("all")
public class StackCounters {
  public StackCounters() {}
  public static Object stringPointer;
  public static int mask;
  public static int stringStackSize;
  public static Object pointer;
}
