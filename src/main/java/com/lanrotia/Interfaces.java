package com.lanrotia;
@SuppressWarnings("all")
public class Interfaces {
  public Interfaces() {}
  public static <T> T unpackLevel(Object a0, int a1) { return null; }
}
