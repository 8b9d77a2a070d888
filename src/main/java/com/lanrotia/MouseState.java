package com.lanrotia;
@SuppressWarnings("all")
public class MouseState {
  public MouseState() {}
  public static int x;
  public static int y;
  public static int buttonState;
  public static int mouseX;
  public static int mouseY;
  public static void reset(int a0) {}
  public static int pressX;
  public static int pressY;
  public static int serialCounter;
  public static void savePreferences(int a0) {}
}
