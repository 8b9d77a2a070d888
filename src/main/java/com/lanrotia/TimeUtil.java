package com.lanrotia;
@SuppressWarnings("all")
public class TimeUtil {
  public TimeUtil() {}
  public static long time(int a0) { return 0; }
  public static long currentTimeMillis(int a0) { return 0; }
  public boolean isDone(int a0) { return false; }
  public static void setState(int a0, int a1) {}
  public static long now(int a0) { return 0; }
}
