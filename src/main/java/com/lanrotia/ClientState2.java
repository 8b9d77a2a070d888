package com.lanrotia;
@SuppressWarnings("all")
public class ClientState2 {
  public ClientState2() {}
  public static int mouseSceneY;
  public static Graphics2 smallFont;
  public static Component2 view;
  public static void showDialog(Object a0, Object a1, Object a2, byte a3) {}
}
