package com.lanrotia;
@SuppressWarnings("all")
public class LookupTable {
  public LookupTable() {}
  public LookupTable(int a0, int a1, int a2, int a3, int a4, int a5, Object a6, boolean a7, Object a8) {}
  public static int getValue(int a0, int a1) { return 0; }
  public static int lookup(int a0, int a1) { return 0; }
  public static void selectCell(int a0, int a1, int a2) {}
}
