package com.lanrotia;
@SuppressWarnings("all")
public class SceneUtil {
  public SceneUtil() {}
  public static void initPendingSpawn(PendingSpawn a0, int a1) {}
}
