package com.lanrotia;
@SuppressWarnings("all")
public class Counters {
  public Counters() {}
  public static int sortCounter;
}
