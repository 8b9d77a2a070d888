package com.lanrotia;
@SuppressWarnings("all")
public class IntLookup {
  public IntLookup() {}
  public IntLookup(int[] a0) {}
  public int lookup(int a0) { return 0; }
}
