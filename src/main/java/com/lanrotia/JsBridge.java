package com.lanrotia;
@SuppressWarnings("all")
public class JsBridge {
  public JsBridge() {}
  public static <T> T call(java.applet.Applet a0, String a1, Object[] a2, int a3) { return null; }
  public static void eval(java.applet.Applet a0, String a1, int a2) {}
}
