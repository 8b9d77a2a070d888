package com.lanrotia;
@SuppressWarnings("all")
public class Defaults {
  public Defaults() {}
  public static Graphics2 defaultFont;
  public static int varpCount;
  public static int overlayX;
}
