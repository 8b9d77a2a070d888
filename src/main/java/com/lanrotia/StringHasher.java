package com.lanrotia;
@SuppressWarnings("all")
public class StringHasher {
  public StringHasher() {}
  public static int count;
  public static int[] entries;
  public static int hash(String a0, short a1) { return 0; }
}
