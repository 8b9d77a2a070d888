package com.lanrotia;
@SuppressWarnings("all")
public class ScriptFrame {
  public ScriptFrame() {}
  public static int intPointer;
  public static int intStackSize;
  public static int intStackPointer;
  public static int screenWidth;
  public static void returnToMenu(int a0) {}
}
