package com.lanrotia;
@SuppressWarnings("all")
public class GameContext {
  public GameContext() {}
  public <T> T defaultKey(byte a0) { return null; }
}
