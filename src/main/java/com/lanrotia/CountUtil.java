package com.lanrotia;
@SuppressWarnings("all")
public class CountUtil {
  public CountUtil() {}
  public static int getDepth(Object a0, int a1) { return 0; }
  public static <T> T loadSprite(Object a0, String a1, String a2, int a3) { return null; }
}
