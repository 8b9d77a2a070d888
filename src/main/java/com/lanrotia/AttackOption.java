package com.lanrotia;
@SuppressWarnings("all")
public class AttackOption {
  public AttackOption() {}
  public static Object defaultOption;
}
