package com.lanrotia;
@SuppressWarnings("all")
public class ErrorWrapper {
  public ErrorWrapper() {}
  public ErrorWrapper(int a0, int a1) {}
  public static InterfaceComponent getDefinition(Object a0, int a1) { return null; }
  public void set(int a0, int a1, int a2, Object a3, byte a4) {}
  public static InterfaceComponent lookupDefinition(int a0, int a1) { return null; }
}
