package com.lanrotia;
@SuppressWarnings("all")
public class ClockState {
  public ClockState() {}
  public static int currentPlane;
}
