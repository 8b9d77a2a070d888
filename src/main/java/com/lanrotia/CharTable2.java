package com.lanrotia;
@SuppressWarnings("all")
public class CharTable2 {
  public CharTable2() {}
  public static char[] extendedChars;
}
