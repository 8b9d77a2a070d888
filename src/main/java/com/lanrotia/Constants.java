package com.lanrotia;
@SuppressWarnings("all")
public class Constants {
  public Constants() {}
  public void release(int a0) {}
  public static int SAMPLE_RATE;
}
