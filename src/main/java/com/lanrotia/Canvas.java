package com.lanrotia;
@SuppressWarnings("all")
public class Canvas {
  public Canvas() {}
  public static boolean checkParameter(String a0, int a1, String a2, byte a3) { return false; }
}
