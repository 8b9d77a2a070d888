package com.lanrotia;
@SuppressWarnings("all")
public class StringCodec {
  public StringCodec() {}
  public static String normalize(String a0, int a1) { return null; }
}
