package com.lanrotia;
@SuppressWarnings("all")
public class ConfigTable {
  public ConfigTable() {}
  public int id;
  public int quantity;
  public void unlink() {}
  public static DescriptorTable getTable(int a0, byte a1) { return null; }
  public static int lastKey;
}
