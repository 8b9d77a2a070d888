package com.lanrotia;
@SuppressWarnings("all")
public class ClientState {
  public ClientState() {}
  public static int plane;
  public static Object localPlane;
  public static int cycle;
  public static Object tracker;
  public static long lastTime;
}
