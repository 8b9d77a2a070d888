package com.lanrotia;
@SuppressWarnings("all")
public class Decompressor {
  public Decompressor() {}
  public static Object wrap(byte[] a0, boolean a1, byte a2) { return null; }
  public static Object pendingWrite;
  public static Object lastResult;
}
