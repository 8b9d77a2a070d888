package com.lanrotia;
@SuppressWarnings("all")
public class CacheInfo {
  public CacheInfo() {}
  public static Object current;
  public static String codeInput;
}
