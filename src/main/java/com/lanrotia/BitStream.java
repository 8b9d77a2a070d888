package com.lanrotia;
@SuppressWarnings("all")
public class BitStream {
  public BitStream() {}
  public static int readBits(int a0) { return 0; }
  public static int readBit() { return 0; }
  public static float unpackFloat(Object a0) { return 0; }
}
