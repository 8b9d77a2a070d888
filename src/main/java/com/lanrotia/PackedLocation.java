package com.lanrotia;
@SuppressWarnings("all")
public class PackedLocation {
  public PackedLocation() {}
  public PackedLocation(int a0, int a1, int a2) {}
  public PackedLocation(Object a0, Object a1, Object a2) {}
  public PackedLocation(PackedLocation a0) {}
  public PackedLocation(Object a0) {}
  public int x;
  public int y;
  public void set(int a0, int a1, int a2, int a3) {}
  public int plane;
  public <T> T pack(int a0) { return null; }
}
