package com.lanrotia;
@SuppressWarnings("all")
public class Display {
  public Display() {}
  public static int width;
}
