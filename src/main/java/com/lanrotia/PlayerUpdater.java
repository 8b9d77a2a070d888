package com.lanrotia;
@SuppressWarnings("all")
public class PlayerUpdater {
  public PlayerUpdater() {}
  public static void readOutsideUpdate(BitBuffer a0, int a1, byte a2) {}
  public Object[] args;
  public Buffer scriptId;
  public int arg1;
  public int arg2;
  public InterfaceComponent parent;
  public int arg3;
  public InterfaceComponent child;
  public int arg4;
  public int arg5;
  public String opBase;

  public InterfaceComponent definition;
  public int depth;
}
