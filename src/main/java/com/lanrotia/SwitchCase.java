package com.lanrotia;
@SuppressWarnings("all")
public class SwitchCase {
  public SwitchCase() {}
  public Object key;
  public void unlink() {}
  public int value;
}
