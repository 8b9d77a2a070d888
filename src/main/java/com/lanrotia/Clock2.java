package com.lanrotia;
@SuppressWarnings("all")
public class Clock2 {
  public Clock2() {}
  public static int centreX;
}
