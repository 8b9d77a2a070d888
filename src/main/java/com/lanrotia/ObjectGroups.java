package com.lanrotia;
@SuppressWarnings("all")
public class ObjectGroups {
  public ObjectGroups() {}
  public static boolean hasMapIcon(Object a0, int a1) { return false; }
}
