package com.lanrotia;
@SuppressWarnings("all")
public class IdLookup {
  public IdLookup() {}
  public static <T> T find(Object a0, int a1, byte a2) { return null; }
}
