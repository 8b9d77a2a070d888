package com.lanrotia;
@SuppressWarnings("all")
public class ActionTargetHolder {
  public ActionTargetHolder() {}
  public static Object hovered;
  public static boolean isNumeric(String a0, int a1) { return false; }
}
