package com.lanrotia;
@SuppressWarnings("all")
public class ObjectLocation {
  public ObjectLocation() {}
  public ObjectLocation(int a0, PackedLocation a1, PackedLocation a2, MapLabel a3) {}
  public ObjectLocation(Object a0, Object a1, Object a2, Object a3) {}
  public ObjectLocation(int a0, Object a1, Object a2, MapLabel a3) {}
  public int id;
  public int screenX;
  public int screenY;
  public Object label;
  public Object worldLocation;
  public Object sourceLocation;
  public boolean contains(int a0, int a1, int a2) { return false; }
  public Object pack;
  public Object position;
  public int objectId;
}
