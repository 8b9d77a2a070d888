package com.lanrotia;
@SuppressWarnings("all")
public class MenuHelper {
  public MenuHelper() {}
  public static void addEntry(Object a0, Object a1, int a2, Object a3, int a4, int a5, int a6) {}
}
