package com.lanrotia;
@SuppressWarnings("all")
public class ScriptHelper {
  public ScriptHelper() {}
  public static char[] allowedSymbols;
  public static char[] allowedSpecialChars;
  public static void process(int a0, Object a1, byte a2) {}
}
