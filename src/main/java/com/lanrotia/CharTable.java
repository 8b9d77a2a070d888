package com.lanrotia;
@SuppressWarnings("all")
public class CharTable {
  public CharTable() {}
  public static boolean[] chars;
  public static java.util.concurrent.ScheduledExecutorService executor;
}
