package com.lanrotia;
@SuppressWarnings("all")
public class Script {
  public Script() {}
  public static Object cache;
  public int[] opcodes;
  public int[] operands;
  public int intLocalCount;
  public int stringLocalCount;
  public Object stringConstants;
  public int intArgCount;
  public int stringArgCount;
  public Object switchTables;
  public boolean name;
}
