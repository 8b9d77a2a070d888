package com.lanrotia;
@SuppressWarnings("all")
public class Localizer {
  public Localizer() {}
  public static String localize(Object a0, int a1) { return null; }
}
