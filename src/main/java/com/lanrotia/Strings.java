package com.lanrotia;
@SuppressWarnings("all")
public class Strings {
  public Strings() {}
  public static int SEPARATOR;
}
