package com.lanrotia;
@SuppressWarnings("all")
public class AudioBuffer {
  public AudioBuffer() {}
  public static <T> T create(Object a0, Object a1, Object a2, Object a3) { return null; }
  public <T> T getSource() { return null; }
  public <T> T getLength() { return null; }
  public <T> T getVolume() { return null; }
  public void consume(int a0) {}
  public void mixInto(int[] a0, int a1, int a2) {}
  public boolean isFinished() { return false; }
}
