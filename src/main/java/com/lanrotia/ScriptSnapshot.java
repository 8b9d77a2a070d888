package com.lanrotia;
@SuppressWarnings("all")
public class ScriptSnapshot {
  public ScriptSnapshot() {}
  public Script script;
  public int pc;
  public Object intLocals;
  public Object stringLocals;
  public static int overlayY;
  public static int[] palette;
}
