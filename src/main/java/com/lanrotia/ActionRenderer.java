package com.lanrotia;
@SuppressWarnings("all")
public class ActionRenderer {
  public ActionRenderer() {}
  public static void addPlayerEntry(ActorEntity a0, int a1, int a2, int a3, int a4) {}
  public boolean rememberLogin;
  public boolean enabled;
}
