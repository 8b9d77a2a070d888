package com.lanrotia;
@SuppressWarnings("all")
public class CacheInfo2 {
  public CacheInfo2() {}
  public static Object cacheSource;
}
