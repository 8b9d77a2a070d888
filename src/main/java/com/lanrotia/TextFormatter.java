package com.lanrotia;
@SuppressWarnings("all")
public class TextFormatter {
  public TextFormatter() {}
  public static boolean format(int a0, boolean a1, int a2) { return false; }
  public static void sleep(long a0) {}
}
