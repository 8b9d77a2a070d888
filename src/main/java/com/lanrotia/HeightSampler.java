package com.lanrotia;
@SuppressWarnings("all")
public class HeightSampler {
  public HeightSampler() {}
  public static <T> T sample(int a0, int a1, byte a2) { return null; }
}
