package com.lanrotia;
@SuppressWarnings("all")
public class StringFormatter {
  public StringFormatter() {}
  public static String format(ObjectRecord a0, int a1, String a2, byte a3) { return null; }
}
