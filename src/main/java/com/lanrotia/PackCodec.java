package com.lanrotia;
@SuppressWarnings("all")
public class PackCodec {
  public PackCodec() {}
  public static byte[] decompress(byte[] a0, byte a1) { return null; }
  public static Script findScript(Object a0, Buffer a1, int a2) { return null; }
}
