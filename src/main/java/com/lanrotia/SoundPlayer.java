package com.lanrotia;
@SuppressWarnings("all")
public class SoundPlayer {
  public SoundPlayer() {}
  public static void play(Object a0, byte a1) {}
}
