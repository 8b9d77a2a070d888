package com.lanrotia;
@SuppressWarnings("all")
public class ScriptRunner {
  public ScriptRunner() {}
  public static int computeValue(InterfaceComponent a0, int a1, byte a2) { return 0; }
}
