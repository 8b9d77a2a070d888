package com.lanrotia;
@SuppressWarnings("all")
public class SoundOutput {
  public SoundOutput() {}
  public void mixOutput(int[] a0, int a1, int a2) {}
  public void recycle(AudioBuffer a0) {}
  public void skipOutput(int a0) {}
}
