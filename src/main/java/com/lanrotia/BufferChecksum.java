package com.lanrotia;
@SuppressWarnings("all")
public class BufferChecksum {
  public BufferChecksum() {}
  public static int compute(byte[] a0, int a1, int a2, int a3) { return 0; }
}
