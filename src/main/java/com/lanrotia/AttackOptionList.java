package com.lanrotia;
@SuppressWarnings("all")
public class AttackOptionList {
  public AttackOptionList() {}
  public static <T> T values(byte a0) { return null; }
}
