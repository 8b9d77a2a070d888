package com.lanrotia;
@SuppressWarnings("all")
public class ByteArrayAllocator {
  public ByteArrayAllocator() {}
  public static byte[] allocate(int a0, byte a1) { return null; }
}
