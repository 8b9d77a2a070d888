package com.lanrotia;
@SuppressWarnings("all")
public class Overlay {
  public Overlay() {}
  public static Object active;
}
