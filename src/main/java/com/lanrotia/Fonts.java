package com.lanrotia;
@SuppressWarnings("all")
public class Fonts {
  public Fonts() {}
  public Fonts(int a0, String a1, String a2, String a3) {}
  public static Object overheadFont;
  public void unlink() {}
  public void unlinkSecondary() {}
  public void reset(int a0, String a1, String a2, String a3, int a4) {}
  public static Object overlayFont;
}
