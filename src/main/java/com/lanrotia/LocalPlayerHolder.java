package com.lanrotia;
@SuppressWarnings("all")
public class LocalPlayerHolder {
  public LocalPlayerHolder() {}
  public static ActorEntity localPlayer;
  public static void setMode(boolean a0, byte a1) {}
}
