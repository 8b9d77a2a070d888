package com.lanrotia;
@SuppressWarnings("all")
public class PlayerEntity {
  public PlayerEntity() {}
  public boolean hasFlag(int a0) { return false; }
  public boolean isTargetable(byte a0) { return false; }
  public Object nameHolder;
  public boolean hidden;
  public int headIconA;
  public int headIconB;
}
