package com.lanrotia;
@SuppressWarnings("all")
public class ScriptTypeCheck {
  public ScriptTypeCheck() {}
  public static boolean check(Object a0, byte a1) { return false; }
}
