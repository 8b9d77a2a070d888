package com.lanrotia;
@SuppressWarnings("all")
public class Logger {
  public Logger() {}
  public static void log(String a0, Exception a1, int a2) {}
  public static Object defaultLevel;
}
