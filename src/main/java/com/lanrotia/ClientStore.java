package com.lanrotia;
@SuppressWarnings("all")
public class ClientStore {
  public ClientStore() {}
  public static KeyValueEntry keyEntry;
  public int startCycle;
  public int endX;
  public int startX;
  public int targetIndex;
  public void setTarget(Object a0, Object a1, Object a2, Object a3, byte a4) {}
  public int heightOffset;
  public void setOffset(Object a0, byte a1) {}
  public Object sourceX;
  public Object sourceY;
  public Object sourceHeight;
  public int slot;
  public void finish() {}
}
