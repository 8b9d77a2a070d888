package com.lanrotia;
@SuppressWarnings("all")
public class ObjectRenderer {
  public ObjectRenderer() {}
  public static void renderComponent(InterfaceComponent a0, int a1, int a2, int a3, int a4) {}
  public Object location;
  public int elementId;
  public static void resetState(int a0, int a1) {}
}
