package com.lanrotia;
@SuppressWarnings("all")
public class TextCodec {
  public TextCodec() {}
  public static String decode(Object a0, int a1) { return null; }
}
