package com.lanrotia;
@SuppressWarnings("all")
public class ScriptEntry {
  public ScriptEntry() {}
  public int opcode;
}
