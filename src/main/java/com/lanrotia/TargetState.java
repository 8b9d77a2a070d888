package com.lanrotia;
@SuppressWarnings("all")
public class TargetState {
  public TargetState() {}
  public static int mouseY;
  public <T> T getName(byte a0) { return null; }
  public long key;
  public Object details;
  public static int[] targetPalette;
}
