package com.lanrotia;
@SuppressWarnings("all")
public class DynamicObject {
  public DynamicObject() {}
  public DynamicObject(int a0, int a1, int a2, Object a3, int a4, int a5, int a6, boolean a7, Object a8) {}
  public DynamicObject(Object a0, int a1, int a2, Object a3, int a4, int a5, int a6, boolean a7, Object a8) {}
  public static void notifyInterfaceLoaded(Object a0, int a1, int a2) {}
}
