package com.lanrotia;
@SuppressWarnings("all")
public class ComponentLookup {
  public ComponentLookup() {}
  public static void setLoggingIn(boolean a0, int a1) {}
}
