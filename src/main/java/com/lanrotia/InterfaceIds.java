package com.lanrotia;
@SuppressWarnings("all")
public class InterfaceIds {
  public InterfaceIds() {}
  public static Object HEALTH_OVERLAY;
  public static Graphics2 load(Object a0, Object a1, int a2, int a3, int a4) { return null; }
  public String name;
  public static Graphics2 loadGraphic(ArchiveLoader a0, ArchiveLoader a1, int a2, int a3, int a4) { return null; }
  public static void invalidate(InterfaceComponent a0, int a1) {}
  public static void invalidateWidget(Object a0, int a1) {}
}
