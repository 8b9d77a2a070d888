package com.lanrotia;
@SuppressWarnings("all")
public class ByteArrays {
  public ByteArrays() {}
  public static void copy(byte[] a0, int a1, Object a2, int a3, int a4) {}
}
