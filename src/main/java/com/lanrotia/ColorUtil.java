package com.lanrotia;
@SuppressWarnings("all")
public class ColorUtil {
  public ColorUtil() {}
  public static int getOverlayColor(int a0, int a1, int a2) { return 0; }
}
