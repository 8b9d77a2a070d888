package com.lanrotia;
@SuppressWarnings("all")
public class Component2 {
  public Component2() {}
  public static boolean blocked;
  public static int overlayHeight;
  public static boolean setting3110;
}
