package com.lanrotia;
@SuppressWarnings("all")
public class UrlOpener {
  public UrlOpener() {}
  public static boolean open(String a0, int a1, String a2, byte a3) { return false; }
}
