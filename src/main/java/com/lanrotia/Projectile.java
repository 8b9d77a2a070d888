package com.lanrotia;
@SuppressWarnings("all")
public class Projectile {
  public Projectile() {}
  public Projectile(int a0, Object a1, int a2, int a3, Object a4, Object a5, Object a6, int a7, int a8, int a9, int a10) {}
  public void setDestination(int a0, int a1, Object a2, Object a3, byte a4) {}
}
