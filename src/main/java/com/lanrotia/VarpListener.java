package com.lanrotia;
@SuppressWarnings("all")
public class VarpListener {
  public VarpListener() {}
  public static Object listeners;
  public Object target;
  public void update(int a0) {}
}
