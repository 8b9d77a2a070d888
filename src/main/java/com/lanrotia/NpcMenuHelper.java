package com.lanrotia;
@SuppressWarnings("all")
public class NpcMenuHelper {
  public NpcMenuHelper() {}
  public static void addNpcEntry(Object a0, Object a1, int a2, int a3, byte a4) {}
}
