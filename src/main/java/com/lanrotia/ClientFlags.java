package com.lanrotia;
@SuppressWarnings("all")
public class ClientFlags {
  public ClientFlags() {}
  public static boolean isEnabled(int a0) { return false; }
}
