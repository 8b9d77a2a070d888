package com.lanrotia;
@SuppressWarnings("all")
public class BrowserLauncher2 {
  public BrowserLauncher2() {}
  public static void openWithMode(String a0, int a1, String a2, byte a3) {}
  public static void openUrl(String a0, int a1, String a2, byte a3) {}
}
