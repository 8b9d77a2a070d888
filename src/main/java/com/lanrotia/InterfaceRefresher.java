package com.lanrotia;
@SuppressWarnings("all")
public class InterfaceRefresher {
  public InterfaceRefresher() {}
  public static void refresh(int a0) {}
}
