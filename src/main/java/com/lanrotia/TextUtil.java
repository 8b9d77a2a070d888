package com.lanrotia;
@SuppressWarnings("all")
public class TextUtil {
  public TextUtil() {}
  public static boolean sanitize(String a0) { return false; }
}
