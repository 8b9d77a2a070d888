package com.lanrotia;
@SuppressWarnings("all")
public class SessionCache {
  public SessionCache() {}
  public static Object current;
}
