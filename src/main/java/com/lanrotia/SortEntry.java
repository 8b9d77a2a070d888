package com.lanrotia;
@SuppressWarnings("all")
public class SortEntry {
  public SortEntry() {}
  public int id;
  public int priority;
  public static String decodeString(byte[] a0, int a1, int a2, int a3) { return null; }
}
