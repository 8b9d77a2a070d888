package com.lanrotia;
@SuppressWarnings("all")
public class InterfaceState {
  public InterfaceState() {}
  public static void reset(int a0) {}
}
