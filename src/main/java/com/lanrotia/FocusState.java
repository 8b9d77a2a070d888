package com.lanrotia;
@SuppressWarnings("all")
public class FocusState {
  public FocusState() {}
  public static int focusIndex;
}
