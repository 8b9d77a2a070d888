package com.lanrotia;
@SuppressWarnings("all")
public class ItemLoader {
  public ItemLoader() {}
  public static <T> T load(int a0, int a1) { return null; }
}
