package com.lanrotia;
@SuppressWarnings("all")
public class Ticker {
  public Ticker() {}
  public static void tick(long a0) {}
}
