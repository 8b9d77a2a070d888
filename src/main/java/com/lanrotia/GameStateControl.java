package com.lanrotia;
@SuppressWarnings("all")
public class GameStateControl {
  public GameStateControl() {}
  public static void setGameState(int a0, int a1) {}
}
