package com.lanrotia;
@SuppressWarnings("all")
public class MarkerDecoder {
  public MarkerDecoder() {}
  public static Model decode(Object a0, int a1) { return null; }
}
