package com.lanrotia;
@SuppressWarnings("all")
public class MathTables {
  public MathTables() {}
  public static Object SINE;
}
