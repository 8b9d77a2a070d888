package com.lanrotia;
@SuppressWarnings("all")
public class ColorMath {
  public ColorMath() {}
  public static int hslToRgb(float a0, double a1, float a2) { return 0; }
  public static void showDefinition(InterfaceComponent a0, int a1, int a2, int a3) {}
}
