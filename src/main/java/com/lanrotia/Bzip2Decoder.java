package com.lanrotia;
@SuppressWarnings("all")
public class Bzip2Decoder {
  public Bzip2Decoder() {}
  public static void decompress(byte[] a0, int a1, byte[] a2, int a3, int a4) {}
}
