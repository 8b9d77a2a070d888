package com.lanrotia;
@SuppressWarnings("all")
public class PendingSpawn {
  public PendingSpawn() {}
  public int plane;
  public int type;
  public int x;
  public int y;
  public int id;
  public int orientation;
  public int objectType;
  public int delay;
  public int duration;
}
