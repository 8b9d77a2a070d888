package com.lanrotia;
@SuppressWarnings("all")
public class MinimapCache {
  public MinimapCache() {}
  public static void cache(MinimapBuffer a0, int a1, int a2, int a3) {}
}
