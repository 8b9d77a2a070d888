package com.lanrotia;
@SuppressWarnings("all")
public class ClickState {
  public ClickState() {}
  public static int clickCount;
}
