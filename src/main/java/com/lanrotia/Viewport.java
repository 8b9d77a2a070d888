package com.lanrotia;
@SuppressWarnings("all")
public class Viewport {
  public Viewport() {}
  public static void configure(int[] a0, int a1, int a2, int a3, int a4) {}
  public static void setBrightness(double a0) {}
  public static Object textureProvider;
  public static void prepareTriangle(int a0, int a1, int a2) {}
  public static void fillTriangle(int a0, int a1, int a2, int a3, int a4, int a5, int a6) {}
}
