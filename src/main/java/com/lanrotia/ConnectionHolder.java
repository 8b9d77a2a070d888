package com.lanrotia;
@SuppressWarnings("all")
public class ConnectionHolder {
  public ConnectionHolder() {}
  public static Object pending;
}
