package com.lanrotia;
@SuppressWarnings("all")
public class AudioControl {
  public AudioControl() {}
  public static void stop(int a0) {}
}
