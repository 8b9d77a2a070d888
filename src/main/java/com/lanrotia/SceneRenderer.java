package com.lanrotia;
@SuppressWarnings("all")
public class SceneRenderer {
  public SceneRenderer() {}
  public static void drawComponent(InterfaceComponent a0, int a1) {}
  public static void drawOverlay(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8) {}
}
